/*
 * Stand-in for the Bukkit server API: loads plugins from a jar or a classes folder by their
 * plugin.yml, enables and disables them, and passes each event to the listener methods of its type.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(File folder) {
		this.folder = folder;
	}

	/** Creates the main class that the plugin.yml in file names, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, name), loader, (Map<String, Map<String, Object>>) description.get("commands"));
		plugins.add(plugin);
		Bukkit.getConsoleSender().sendMessage("[" + name + "] Enabling " + name);
		// Enabling happens inside loadPlugin in this stub, unlike Bukkit, where loadPlugin only
		// loads and enablePlugin enables.
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			e.printStackTrace();
			disablePlugin(plugin);
		}
		return plugin;
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] Disabling " + plugin.getName());
			plugin.setEnabled(false);
			handlers.removeIf(handler -> handler.plugin() == plugin);
			plugin.onDisable();
		}
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Bukkit.getConsoleSender().sendMessage("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName());
					(e.getCause() != null ? e.getCause() : e).printStackTrace();
				}
			}
		}
	}
}
