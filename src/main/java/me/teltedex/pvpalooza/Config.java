/*
 * Mirrors a concrete subclass's fields into a YAML file by reflection, one key per field name.
 * init writes the current values as defaults when the file is missing, and otherwise copies stored
 * values back into the fields. save merges the fields into the file's existing content, so other
 * keys survive. Locations, alone or in lists, go through write and read as comma-joined text;
 * other values pass through as YAML gives them.
 */
package me.teltedex.pvpalooza;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps every field a subclass declares in CONFIG_FILE, each under the field's name, with
 * CONFIG_HEADER as the file's leading comment. A Location is kept as "world,x,y,z,yaw,pitch".
 */
public abstract class Config {

	protected File CONFIG_FILE;
	protected String CONFIG_HEADER;

	/** Writes the defaults when there is no file yet; else reads back every field that is stored. */
	public void init() throws InvalidConfigurationException {
		if(!CONFIG_FILE.exists()){
			save();
			return;
		}
		YamlConfiguration conf = load();
		try {
			// Only the runtime class's own fields are seen, so CONFIG_FILE and CONFIG_HEADER are
			// never stored; a private field raises IllegalAccessException.
			for(Field f: getClass().getDeclaredFields()){
				Object value = conf.get(f.getName());
				// A missing key gives null, so the field keeps its default.
				if(value != null){
					f.set(this, read(f, value));
				}
			}
		} catch (IllegalAccessException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	/** Writes the current fields, keeping the file's other keys. */
	public void save() throws InvalidConfigurationException {
		YamlConfiguration conf = CONFIG_FILE.exists() ? load() : new YamlConfiguration();
		conf.options().header(CONFIG_HEADER);
		try {
			for(Field f: getClass().getDeclaredFields()){
				conf.set(f.getName(), write(f.get(this)));
			}
			conf.save(CONFIG_FILE);
		} catch (IllegalAccessException | IOException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	private YamlConfiguration load() throws InvalidConfigurationException {
		YamlConfiguration conf = new YamlConfiguration();
		try {
			conf.load(CONFIG_FILE);
		} catch (IOException e) {
			throw new InvalidConfigurationException(e);
		}
		return conf;
	}

	private static Object write(Object value){
		if(value instanceof Location){
			Location l = (Location) value;
			// In world "world", x 10 with y, z, yaw and pitch 0 becomes
			// "world,10.0,0.0,0.0,0.0,0.0".
			return l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ() + "," + l.getYaw() + "," + l.getPitch();
		}
		if(value instanceof List){
			List<Object> list = new ArrayList<Object>();
			for(Object o: (List<?>) value){
				list.add(write(o));
			}
			return list;
		}
		return value;
	}

	private static Object read(Field f, Object value){
		if(f.getType() == Location.class){
			return toLocation((String) value);
		}
		// Any parameterized field whose first type argument is Location is read as a list of such
		// strings.
		if(f.getGenericType() instanceof ParameterizedType && ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] == Location.class){
			List<Location> list = new ArrayList<Location>();
			for(Object o: (List<?>) value){
				list.add(toLocation((String) o));
			}
			return list;
		}
		return value;
	}

	private static Location toLocation(String text){
		String[] p = text.split(",");
		// An unknown world name gives a null world, and text with fewer than six parts throws.
		return new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]), Float.parseFloat(p[4]), Float.parseFloat(p[5]));
	}
}
