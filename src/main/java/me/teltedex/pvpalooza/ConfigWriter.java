/*
 * Holds the minigame's shared state: lobby and arena block locations, team and lobby spawns, name
 * lists for joined, ready, red, blue and pending-restore players, team points and the enabled and
 * in-progress flags. The constructor points the inherited CONFIG_FILE at config.yml in the
 * plugin's data folder, ahead of any init or save call.
 */
package me.teltedex.pvpalooza;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class ConfigWriter extends Config{

	
	public ConfigWriter(Plugin plugin) {
		  CONFIG_FILE = new File(plugin.getDataFolder(), "config.yml");
		  CONFIG_HEADER = "PVPalooza Config";
		 }
	
	List<Location> lobby = new ArrayList<Location>();
	List<Location> arena = new ArrayList<Location>();
	List<String> activePlayers = new ArrayList<String>();
	List<String> readyPlayers = new ArrayList<String>();
	List<String> redTeam = new ArrayList<String>();
	List<String> blueTeam = new ArrayList<String>();
	List<String> restoreInv = new ArrayList<String>();
	Location blueSpawn;
	Location redSpawn;
	Location lobbySpawn;
	Location loserSpawn;
	int redPoints;
	int bluePoints;
	Boolean enabled = true;
	Boolean gameInProgress = false;
	
	
}
