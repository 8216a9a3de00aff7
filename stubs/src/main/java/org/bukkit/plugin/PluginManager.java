// Stand-in for the Bukkit API: loads plugins and passes events to them, written for CustomUniverse's own tests and start.
package org.bukkit.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads, enables and disables plugins, and calls their listeners' event handlers.
 */
public class PluginManager {

    /** A listener together with the plugin that registered it. */
    private static final class Registration {
        final Listener listener;
        final Plugin plugin;

        Registration(Listener listener, Plugin plugin) {
            this.listener = listener;
            this.plugin = plugin;
        }
    }

    /** A jar's or folder's class loader: a class that neither it nor the server holds comes from another plugin's. */
    private final class PluginClassLoader extends URLClassLoader {

        PluginClassLoader(URL url) {
            super(new URL[] {url}, PluginManager.class.getClassLoader());
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return findOwnClass(name);
            } catch (ClassNotFoundException e) {
                for (PluginClassLoader other : loaders) {
                    if (other != this) {
                        try {
                            return other.findOwnClass(name);
                        } catch (ClassNotFoundException ignored) {
                            // not in that plugin either
                        }
                    }
                }
                throw e;
            }
        }

        Class<?> findOwnClass(String name) throws ClassNotFoundException {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : super.findClass(name);
            }
        }
    }

    private final Server server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<Plugin>();
    private final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<PluginClassLoader>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Loads a plugin from a jar, or from a class-path folder (such as target/classes), with plugin.yml at its root.
     *
     * @throws IllegalArgumentException when plugin.yml or the main class is missing or wrong
     */
    public Plugin loadPlugin(File file) {
        PluginDescriptionFile description;
        try {
            description = readDescription(file);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read plugin.yml of " + file, e);
        }
        URL url;
        try {
            url = file.toURI().toURL();
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad plugin path " + file, e);
        }
        PluginClassLoader loader = new PluginClassLoader(url);
        Plugin plugin = loadPlugin(description, loader);
        loaders.add(loader);
        return plugin;
    }

    private static PluginDescriptionFile readDescription(File file) throws IOException {
        if (file.isDirectory()) {
            File yml = new File(file, "plugin.yml");
            if (!yml.isFile()) {
                throw new IllegalArgumentException("No plugin.yml in " + file);
            }
            try (InputStream in = new FileInputStream(yml)) {
                return new PluginDescriptionFile(in);
            }
        }
        try (JarFile jar = new JarFile(file)) {
            ZipEntry entry = jar.getEntry("plugin.yml");
            if (entry == null) {
                throw new IllegalArgumentException("No plugin.yml in " + file);
            }
            try (InputStream in = jar.getInputStream(entry)) {
                return new PluginDescriptionFile(in);
            }
        }
    }

    /**
     * Loads a plugin whose classes the given loader already reaches (such as a companion stand-in on the class path).
     * Its data folder is plugins/&lt;name&gt; under the server folder.
     *
     * @throws IllegalArgumentException when the main class is missing, not a JavaPlugin or cannot be made
     */
    public Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) {
        JavaPlugin plugin;
        try {
            Class<?> mainClass = Class.forName(description.getMain(), true, loader);
            plugin = mainClass.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException | ClassCastException | NoSuchMethodException | InstantiationException
                | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Cannot make main class " + description.getMain()
                    + " of plugin " + description.getName(), e);
        }
        plugin.init(server, description, new File(server.getFolder(), "plugins/" + description.getName()), loader);
        plugins.add(plugin);
        return plugin;
    }

    /** Loads every *.jar in the folder, sorted by name; failures are logged. */
    public void loadPlugins(File directory) {
        File[] jars = directory.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars, (a, b) -> a.getName().compareTo(b.getName()));
        for (File jar : jars) {
            try {
                loadPlugin(jar);
            } catch (RuntimeException | LinkageError e) {
                server.getLogger().log(Level.SEVERE, "Could not load " + jar, e);
            }
        }
    }

    /**
     * Enables the plugin (if not enabled yet) after the loaded plugins it depends on;
     * an exception from onEnable is logged and the plugin disabled.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        for (String name : plugin.getDescription().getDepend()) {
            Plugin dependency = getPlugin(name);
            if (dependency != null) {
                enablePlugin(dependency);
            }
        }
        server.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        ((JavaPlugin) plugin).setEnabled(true);
        try {
            plugin.onEnable();
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().log(Level.SEVERE, "Error while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    /** Disables the plugin (if enabled): onDisable, then its listeners and scheduled tasks are dropped. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        server.getLogger().info("Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().log(Level.SEVERE, "Error while disabling " + plugin.getName(), e);
        }
        ((JavaPlugin) plugin).setEnabled(false);
        for (Registration registration : registrations) {
            if (registration.plugin == plugin) {
                registrations.remove(registration);
            }
        }
        server.getScheduler().cancelTasks(plugin);
    }

    /** Enables all loaded plugins in load order. */
    public void enablePlugins() {
        for (Plugin plugin : plugins) {
            enablePlugin(plugin);
        }
    }

    /** Disables the enabled plugins in reverse load order. */
    public void disablePlugins() {
        List<Plugin> reversed = new ArrayList<Plugin>(plugins);
        for (int i = reversed.size() - 1; i >= 0; i--) {
            disablePlugin(reversed.get(i));
        }
    }

    /** @return the loaded plugin of exactly this name, or null */
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /** @return the loaded plugins in load order */
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    /**
     * As on a real server, refuses a listener that handles an event type for which neither it nor
     * a superclass below Event declares a static getHandlerList.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) {
                continue;
            }
            for (Class<?> type = method.getParameterTypes()[0]; ; type = type.getSuperclass()) {
                if (type == null || type == Event.class) {
                    throw new IllegalArgumentException(method.getParameterTypes()[0].getName()
                            + " has no static getHandlerList, so " + method + " cannot listen to it");
                }
                try {
                    type.getDeclaredMethod("getHandlerList");
                    break;
                } catch (NoSuchMethodException e) {
                    // try the superclass
                }
            }
        }
        registrations.add(new Registration(listener, plugin));
    }

    /**
     * Calls, listener by listener in registration order, every public {@link EventHandler} method
     * with one parameter that accepts the event; what a handler throws is logged with its plugin's logger.
     */
    public void callEvent(Event event) {
        for (Registration registration : registrations) {
            for (Method method : registration.listener.getClass().getMethods()) {
                if (method.isBridge() || !method.isAnnotationPresent(EventHandler.class)
                        || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    continue;
                }
                try {
                    // The listener's class itself may be non-public (nested, anonymous).
                    method.setAccessible(true);
                    method.invoke(registration.listener, event);
                } catch (InvocationTargetException e) {
                    registration.plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getEventName()
                            + " to " + registration.listener.getClass().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    registration.plugin.getLogger().log(Level.SEVERE, "Cannot call " + method, e);
                }
            }
        }
    }
}
