// Stand-in for Bukkit's plugin.yml reader: name, main class and commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		// No check that name and main are present; Bukkit throws InvalidDescriptionException
		// there.
		yml = new Yaml().load(stream);
	}

	public PluginDescriptionFile(String name, String main) {
		yml = new HashMap<String, Object>();
		yml.put("name", name);
		yml.put("main", main);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		Object commands = yml.get("commands");
		return commands == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) commands;
	}
}
