// Stand-in for Bukkit's configuration options: the header written at the top of the file.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	String header;

	public FileConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}
}
