// Stand-in for Fabric Loader: loads fabric.mod.json, applies its mixins, calls its client entrypoints, runs a main class.
package net.fabricmc.loader;

import java.io.*;
import java.net.URL;
import java.util.*;
import com.google.gson.Gson;
import net.fabricmc.api.ClientModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class Launcher extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static volatile ClassLoader weaving;
    private record Key(String name) implements IPropertyKey {}
    private record Mod(List<String> mixins, Map<String, List<String>> entrypoints) {}

    /**
     * Reads only the mixins and entrypoints keys of each fabric.mod.json, as plain strings, and
     * calls only the "client" entrypoints; Fabric Loader also runs "main" entrypoints first and
     * accepts object-form entries with an adapter or environment, which fail to parse here.
     */
    public static void main(String[] args) throws Exception {
        List<Mod> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
            try (Reader r = new InputStreamReader(url.openStream())) {
                mods.add(new Gson().fromJson(r, Mod.class));
            }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (Mod mod : mods) if (mod.mixins() != null) mod.mixins().forEach(Mixins::addConfiguration);
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = ((Launcher) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        ClassLoader loader = weaving = new ClassLoader(Launcher.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only classes found as plain files on the class path, outside net.fabricmc, get
                // mixins; classes in jars load from the parent untouched, while Fabric Loader
                // transforms classes inside game and mod jars too.
                URL url = name.startsWith("net.fabricmc.") ? null : getParent().getResource(name.replace('.', '/') + ".class");
                if (url == null || !url.getProtocol().equals("file")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try (InputStream in = url.openStream()) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        Thread.currentThread().setContextClassLoader(loader);
        // Each entry must name a class with an accessible no-argument constructor; Fabric Loader
        // also takes "Class::member" references, which fail to load here.
        for (Mod mod : mods)
            for (String entry : mod.entrypoints() == null ? List.<String>of() : mod.entrypoints().getOrDefault("client", List.of()))
                ((ClientModInitializer) loader.loadClass(entry).getDeclaredConstructor().newInstance()).onInitializeClient();
        if (args.length > 0)
            loader.loadClass(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }

    public String getName() { return "VeinSim launcher"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return Launcher.class.getClassLoader().getResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, weaving != null ? weaving : Launcher.class.getClassLoader());
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, Launcher.class.getClassLoader());
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T otherwise) { return (T) PROPERTIES.getOrDefault(key, otherwise); }
    public String getPropertyString(IPropertyKey key, String otherwise) {
        Object value = PROPERTIES.getOrDefault(key, otherwise);
        return value == null ? null : value.toString();
    }
}
