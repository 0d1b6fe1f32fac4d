/*
 * Runs a two-team PvP minigame on a Bukkit server. Ops mark lobby and arena blocks from WorldEdit
 * selections and set spawn points by command. Players /join, which saves and clears their
 * inventory, then pick a class kit from a sign and mark themselves ready by clicking an iron
 * block. Once the ready count reaches the joined count and is at least two, startGame alternates
 * players into blue and red. Deaths and /leave take players off their team, and an emptied team
 * ends the round, sending players to the loser spawn with their saved items. All round state lives
 * in the shared ConfigWriter c.
 */
package me.teltedex.pvpalooza;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PvPalooza  extends JavaPlugin implements Listener{
		    
		    public final Logger 	     logger = Logger.getLogger("Minecraft");
		    /**
		     * Created in onEnable; every handler and command reads and changes its fields
		     * directly.
		     */
		    ConfigWriter c;
		    public static PvPalooza plugin; 
		    
			
		    ////////////////General Setup////////////////
		    public void onEnable() {
		        PluginDescriptionFile pdfFile = this.getDescription();
		        this.logger.info(pdfFile.getName() + " Has Been Enabled!" + " Created by Blockwright");
		        Bukkit.getPluginManager().registerEvents(this, this);
		        
		        // If init fails the error is only logged and the plugin stays enabled with
		        // whatever state c holds.
		        c = new ConfigWriter(this);
		        try {
					c.init();
				} catch (InvalidConfigurationException e) {
					this.logger.severe("Could not read config.yml: " + e);
				}
		    }


		    public void onDisable() {
		    	// Saving first writes stored points and inventories as well as the round state.
		    	save();
		        PluginDescriptionFile pdfFile = this.getDescription();
		        this.logger.info(pdfFile.getName() + " Has Been Disabled!");
		    }
			    
			
		    ///////////Player Deaths/////////
			@EventHandler
			public void onPlayerDeath(PlayerDeathEvent e){
				Player p = e.getEntity();
				
				// Scoring runs only for a victim who pressed ready while a round is running. The
				// killer's team gains one team point and the killer gains 5 personal points under
				// "Points.<name>", so a killer holding 10 ends with 15. The victim leaves the
				// joined list and is queued in restoreInv for the respawn handler. A kill by a
				// player on no team scores nothing and queues nothing.
				if(c.readyPlayers.contains(p.getName()) && c.gameInProgress){
					Player killer  = p.getKiller();
					
					if(killer != null && getTeam(killer).equalsIgnoreCase("Red")){
						c.redPoints++;
						killer.sendMessage(ChatColor.GOLD + "Nice Kill! You got " + ChatColor.RED + "5 points!");
						getConfig().set("Points." + killer.getName(), getConfig().getInt("Points." + killer.getName()) + 5);
						c.activePlayers.remove(p.getName());
						c.restoreInv.add(p.getName());
					}
					else if(killer != null && getTeam(killer).equalsIgnoreCase("Blue")){
						c.bluePoints++;
						killer.sendMessage(ChatColor.GOLD + "Nice Kill! You got " + ChatColor.RED + "5 points!");
						getConfig().set("Points." + killer.getName(), getConfig().getInt("Points." + killer.getName()) + 5);
						c.activePlayers.remove(p.getName());
						c.restoreInv.add(p.getName());
					}
				}
				
				// Team removal runs on every death. getTeam returns "None" for players outside a
				// round, so nothing happens for them. When the last member of a team dies, the
				// other team wins.
				if(getTeam(e.getEntity()).equalsIgnoreCase("Blue")){
					c.blueTeam.remove(e.getEntity().getName());
					if(c.blueTeam.size() <= 0){
						endGame("Red");
					}
				}
				else if(getTeam(e.getEntity()).equalsIgnoreCase("Red")){
					c.redTeam.remove(e.getEntity().getName());
					if(c.redTeam.size() <= 0){
						endGame("Blue");
					}
				}
			}
			
			/////PLayer Ready Check////
			@EventHandler
			public void checkReady(PlayerInteractEvent e){
				Player p = e.getPlayer();
				
				// Only joined players can mark ready, and only by clicking an iron block; the
				// contains check keeps a name from being added twice.
				if(c.activePlayers.contains(p.getName())){
					Block b = e.getClickedBlock();
					if(b != null && b.getType() == Material.IRON_BLOCK &&  !c.readyPlayers.contains(p.getName())){
						c.readyPlayers.add(p.getName());
						p.sendMessage(ChatColor.GREEN + "You are ready!");
					}
				}
				// The start check runs on every interaction by any player. With 3 joined and 2
				// ready, 3 <= 2 fails; when the third readies, 3 <= 3 and 3 > 1 hold and the round
				// starts. The gameInProgress flag stops a second start.
				if(c.activePlayers.size() <= c.readyPlayers.size() && c.readyPlayers.size() > 1 && !c.gameInProgress){
					startGame();
				}
			}
			
			////Player Respawns/////
			@EventHandler
			public void onRespawn(PlayerRespawnEvent e){
				logger.info("HI");
				// The two-tick delay moves the teleport until after the server has placed the
				// respawned player, so the respawn location does not override it.
				getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
					
					@Override
					public void run(){
						// Only victims queued by onPlayerDeath are sent out. They also leave the
						// ready and joined lists, so they may /join a later round.
						if(c.restoreInv != null && c.restoreInv.contains(e.getPlayer().getName())){
							e.getPlayer().teleport(c.loserSpawn);
							e.getPlayer().sendMessage(ChatColor.GOLD + "Thanks for playing!");
							c.readyPlayers.remove(e.getPlayer().getName());
							c.activePlayers.remove(e.getPlayer().getName());
							restoreInventory(e.getPlayer());
							e.getPlayer().updateInventory();
							c.restoreInv.remove(e.getPlayer().getName());
						}
					}
				}, 2L);
				
			}
			
			/////Player Class Selectors///////
			@EventHandler
			public void checkClassSign(PlayerInteractEvent e){
				Player p = e.getPlayer();
				
				// Only joined players get kits. The sign's second line, matched ignoring case,
				// picks the class, and each kit clears the inventory first, so choosing again
				// replaces the previous kit.
				if(c.activePlayers.contains(p.getName())){
					Block b = e.getClickedBlock();
					if(b != null  && b.getState() instanceof Sign){
						
						Sign s = (Sign) b.getState();
						if(s.getLine(1).equalsIgnoreCase("Mage")){
							p.getInventory().clear();
							
							p.getInventory().setHelmet(new ItemStack(Material.GOLD_HELMET, 1));
							// Empty chestplate and leggings slots keep pieces from an earlier kit
							// from staying on.
							p.getInventory().setChestplate(new ItemStack(Material.AIR, 0));
							p.getInventory().setLeggings(new ItemStack(Material.AIR, 0));
							p.getInventory().setBoots(new ItemStack(Material.GOLD_BOOTS, 1));
							
							ItemStack enchantedSword = new ItemStack(Material.STONE_SWORD, 10);
							enchantedSword.addEnchantment(Enchantment.KNOCKBACK, 2);
							p.getInventory().addItem(enchantedSword);
							
							p.getInventory().addItem(new ItemStack(Material.POTION, 10, (short) 16389));
							p.getInventory().addItem(new ItemStack(Material.POTION, 10, (short) 16428));
							p.getInventory().addItem(new ItemStack(Material.POTION, 10, (short) 8229));						
							
							p.updateInventory();
						}
						
						if(s.getLine(1).equalsIgnoreCase("Archer")){
							p.getInventory().clear();
							
							// Full chainmail armour plus a Power II bow and three stacks of
							// arrows.
							p.getInventory().setHelmet(new ItemStack(Material.CHAINMAIL_HELMET, 1));
							p.getInventory().setChestplate(new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1));
							p.getInventory().setLeggings(new ItemStack(Material.CHAINMAIL_LEGGINGS, 1));
							p.getInventory().setBoots(new ItemStack(Material.CHAINMAIL_BOOTS, 1));
							
							ItemStack enchantedBow = new ItemStack(Material.BOW, 1);
							enchantedBow.addEnchantment(Enchantment.ARROW_DAMAGE, 2);
							p.getInventory().addItem(enchantedBow);
							p.getInventory().addItem(new ItemStack(Material.ARROW, 192));
							
							
							
							p.updateInventory();
						}
						
						if(s.getLine(1).equalsIgnoreCase("warrior")){
							p.getInventory().clear();
							
							p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1));
							p.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE, 1));
							p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS, 1));
							p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS, 1));
							
							ItemStack enchantedSword = new ItemStack(Material.IRON_SWORD, 1);
							enchantedSword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
							p.getInventory().addItem(enchantedSword);
							
							p.getInventory().addItem(new ItemStack(Material.BOW, 1));
							p.getInventory().addItem(new ItemStack(Material.ARROW, 64));
							
							
							p.updateInventory();
						}
					}
				}
			}
			
			////PVP Checker////
			@EventHandler
			public void onPVP(EntityDamageByEntityEvent e){
				Location l = e.getEntity().getLocation();
				
				// The victim's position is matched by the block it stands in, as the lobby's
				// blocks are stored.
				if(c.lobby.contains(new Location(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ()))){
					// Damage from any entity, including mobs and projectiles, is cancelled. Only a
					// damager that is a player gets the message.
					e.setCancelled(true);
					
					if(e.getDamager() instanceof Player){
						Player p = (Player)e.getDamager();
						p.sendMessage(ChatColor.DARK_RED + "No PVP in the lobby! Save it for the fight!");
					}
				}
			}
			
			
			/////Block Break Checker////
			@EventHandler
			public void onBlockBreak(BlockBreakEvent e){
				Player p = e.getPlayer();
				// A block's location already has whole-number coordinates, so it matches the
				// stored lobby and arena entries directly. Ops are exempt.
				Location l = e.getBlock().getLocation();
				if(!p.isOp() && (c.arena.contains(l) || c.lobby.contains(l))){
					e.setCancelled(true);
				}
			}
			
			public void save(){
				// Points live in getConfig(); c.save() then writes the round state over its copy.
				saveConfig();
				// A failure here is logged, and the points from saveConfig are already on disk.
				try {
					c.save();
				} catch (InvalidConfigurationException e) {
					this.logger.severe("Could not save config.yml: " + e);
				}
			}

		    //////////////Commands/////////////
		    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
		    {
		        // Each command is its own if-block, checked by name ignoring case. The set and
		        // join commands act only for player senders.
		        if (cmd.getName().equalsIgnoreCase("setLobby") && sender instanceof Player) {
		                Player p = (Player)sender;
		                
		                // The selection is the player's current WorldEdit region.
		                WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		                Selection sel = worldEditPlugin.getSelection(p);
		                
		                if(p.isOp() && sel == null){
		                	p.sendMessage(ChatColor.RED + "Make a selection first!");
		                }
		                else if(p.isOp()){ 
		                	   
		                	// The native minimum and maximum corners bound an inclusive loop, so
		                	// min (0,64,0) and max (2,65,1) add 3*2*2 = 12 block locations. Each
		                	// run appends to the existing list, even when the regions overlap.
		                	BlockVector min = sel.getNativeMinimumPoint().toBlockVector();

		                	BlockVector max = sel.getNativeMaximumPoint().toBlockVector();
			                
		                	int minx = min.getBlockX();
		                	int maxx = max.getBlockX();
		                	
		                	int miny = min.getBlockY();
		                	int maxy = max.getBlockY();
		                	
		                	int minz = min.getBlockZ();
		                	int maxz = max.getBlockZ();
		                	                	
		                	for(int x = minx; x <= maxx; x++){
		                		for(int y = miny; y <= maxy; y++){
			                		for(int z = minz; z <= maxz; z++){
			                			// Whole-number coordinates in the player's world, the form
			                			// onPVP and onBlockBreak look up.
			                			c.lobby.add(new Location(p.getWorld(), x, y, z));
			                		}
			                	}
		                	}
		                 	
		                	p.sendMessage(ChatColor.GREEN + "Lobby Selection Set!");   
		                } 
		                else {
		                        p.sendMessage(ChatColor.RED + "You are not op!");
		                }
		        } 
		        
		        if (cmd.getName().equalsIgnoreCase("setArena") && sender instanceof Player) {
	                Player p = (Player)sender;
	                
	                WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
	                Selection sel = worldEditPlugin.getSelection(p);
	              
	                if(p.isOp() && sel == null){
	                	p.sendMessage(ChatColor.RED + "Make a selection first!");
	                }
	                else if(p.isOp()){ 
	                	   
	                	// Same block-by-block expansion as setLobby; the arena list is used to
	                	// protect blocks from breaking.
	                	BlockVector min = sel.getNativeMinimumPoint().toBlockVector();

	                	BlockVector max = sel.getNativeMaximumPoint().toBlockVector();
		                
	                	int minx = min.getBlockX();
	                	int maxx = max.getBlockX();
	                	
	                	int miny = min.getBlockY();
	                	int maxy = max.getBlockY();
	                	
	                	int minz = min.getBlockZ();
	                	int maxz = max.getBlockZ();
	                	                	
	                	for(int x = minx; x <= maxx; x++){
	                		for(int y = miny; y <= maxy; y++){
		                		for(int z = minz; z <= maxz; z++){
		                			c.arena.add(new Location(p.getWorld(), x, y, z));
		                		}
		                	}
	                	}
	                	
	                	
	                	p.sendMessage(ChatColor.GREEN + "Arena Selection Set!");   
	                } 
	                else {
	                        p.sendMessage(ChatColor.RED + "You are not op!");
	                }
	        } 
		        
		        if (cmd.getName().equalsIgnoreCase("setBlueSpawn") && sender instanceof Player) {
		                Player p = (Player)sender;
		                
		                if(p.isOp()){
		                	// The op's current location is stored, including the direction they
		                	// face, and later players are teleported to it.
		                	c.blueSpawn = p.getLocation();
		                	p.sendMessage(ChatColor.GREEN + "Blue Spawn Successfully Set!");
		                }
		                else
		                {
		                	p.sendMessage(ChatColor.RED + "You are not op!");
		                }
		        }
		        
		        if (cmd.getName().equalsIgnoreCase("setRedSpawn") && sender instanceof Player) {
	                Player p = (Player)sender;
	                
	                if(p.isOp()){
	                	c.redSpawn = p.getLocation();
	                	p.sendMessage(ChatColor.GREEN + "Red Spawn Successfully Set!");
	                }
	                else
	                {
	                	p.sendMessage(ChatColor.RED + "You are not op!");
	                }
		        }
		        
		        if (cmd.getName().equalsIgnoreCase("setLobbySpawn") && sender instanceof Player) {
	                Player p = (Player)sender;
	                
	                if(p.isOp()){
	                	c.lobbySpawn = p.getLocation();
	                	p.sendMessage(ChatColor.GREEN + "Lobby Spawn Successfully Set!");
	                }
	                else
	                {
	                	p.sendMessage(ChatColor.RED + "You are not op!");
	                }
	        }
		        
		        if (cmd.getName().equalsIgnoreCase("setLoserSpawn") && sender instanceof Player) {
	                Player p = (Player)sender;
	                
	                if(p.isOp()){
	                	c.loserSpawn = p.getLocation();
	                	p.sendMessage(ChatColor.GREEN + "Loser Spawn Successfully Set!");
	                }
	                else
	                {
	                	p.sendMessage(ChatColor.RED + "You are not op!");
	                }
		        }
		        
		        
		        if (cmd.getName().equalsIgnoreCase("join") && sender instanceof Player) {
	                Player p = (Player)sender;
	                
	                // Any worn armour piece blocks joining. Class kits are applied to armour slots
	                // that restoreInventory never fills.
	                if((p.getInventory().getHelmet() != null) || (p.getInventory().getChestplate() != null) || (p.getInventory().getLeggings() != null) || (p.getInventory().getBoots() != null)){
	                	p.sendMessage(ChatColor.RED + "Take off all of your armour!");
	                }
	                else{
		                // With enabled false the command does nothing and sends no message.
		                if(c.enabled){
		                	if(!c.gameInProgress){
			                	if(!c.activePlayers.contains(p.getName())){
			                		// The player is added and moved to the lobby spawn before
			                		// emptyInventory saves and clears their items.
			                		c.activePlayers.add(p.getName());
			                		p.teleport(c.lobbySpawn);
			                		
			                		emptyInventory(p);
			                	}
			                	else{
			                		p.sendMessage(ChatColor.RED + "You have already joined!");
			                	}
		
		                	}
		                	else{
		                		p.sendMessage(ChatColor.RED + "There is a game in progress!");
		                	}
		                }
	                }
		        }
		        
		        if (cmd.getName().equalsIgnoreCase("leave") && sender instanceof Player) {
	                Player p = (Player)sender;
	                
	                Boolean match = false;
	                
	                // Sets match when the sender's name is in the joined list.
	                for(String player: c.activePlayers){
	                	if(player.equals(p.getName())){
	                		match = true;
	                	}
	                }
	                
	                if(match){
	                	// Armour slots are emptied first because restoreInventory adds the saved
	                	// items back only with addItem.
	                	clearArmor(p);
	                	restoreInventory(p);
	                	c.activePlayers.remove(p.getName());
	                	c.readyPlayers.remove(p.getName());
	                	p.teleport(c.loserSpawn);   	
	                	// Leaving a round leaves the team too; a team left empty loses.
	                	if(c.blueTeam.remove(p.getName()) && c.blueTeam.size() <= 0){
	                		endGame("Red");
	                	}
	                	if(c.redTeam.remove(p.getName()) && c.redTeam.size() <= 0){
	                		endGame("Blue");
	                	}
	                }
		        }
		        
		        if (cmd.getName().equalsIgnoreCase("enable") && sender instanceof Player) {
	                Player p = (Player)sender;
	                
	                // Settings are checked in a fixed order, and only the first missing one is
	                // reported.
	                if(c.blueSpawn != null){
	                	if(c.redSpawn != null){
	                		if(c.lobbySpawn != null){
	                			if(c.lobby != null){
	                				if(c.arena != null){
	                					if(c.loserSpawn != null){
	                						c.enabled = true;
	                						
	                						p.sendMessage(ChatColor.GREEN + "Successfully enabled! Players can now use /join!");
	                					}
	                					else{
	                						p.sendMessage(ChatColor.DARK_RED + "You need to set a loser spawn!");
	                					}
	                				}
	                				else{
	                					p.sendMessage(ChatColor.DARK_RED + "You need to set an arena area!");
	                				}
	                			}
	                			else{
	                				p.sendMessage(ChatColor.DARK_RED + "You need to set a lobby area!");
	                			}
	                		}
	                		else{
	                			p.sendMessage(ChatColor.DARK_RED + "You need to set a lobby spawn!");
	                		}
	                	}
	                	else{
	                		p.sendMessage(ChatColor.DARK_RED + "You need to set a red team spawn!");
	                	}
	                }
	                else{
	                	p.sendMessage(ChatColor.DARK_RED + "You need to set a blue team spawn!");
	                }          	
	     	    }
		        
		        if (cmd.getName().equalsIgnoreCase("debug")) {
		        	// Writes every queued restore name to the server log. This works for any
		        	// sender, including the console.
		        	for(String player: c.restoreInv){
		        		logger.info(player);
		        	}
		        	return true;
		        }
		        
		        // Returns true in every case, so Bukkit never shows a command's usage text.
		        return true;
		    }
		    
		    
		    public void emptyInventory(Player p){
		    	// The serialized inventory goes under "Inventory.<name>" and is written to disk
		    	// before the items are cleared.
		    	getConfig().set("Inventory." + p.getName(), InventoryStringDeSerializer.InventoryToString(p.getInventory()));
		    	saveConfig();
		    	
		    	p.getInventory().clear();
		    	p.updateInventory();
		    }
		    
		    public void restoreInventory(Player p){
		    	p.getInventory().clear();
		    	p.updateInventory();
		    	
		    	// Reads back the string stored by emptyInventory; the entry stays in the config
		    	// afterwards.
		    	String inventoryString = getConfig().getString("Inventory." + p.getName());
		    	Inventory inv = InventoryStringDeSerializer.StringToInventory(inventoryString);
		    	
		    	// Empty slots are skipped. addItem puts items in the first free slots, not
		    	// necessarily their old positions.
		    	for (ItemStack is : inv) { 
		    		if(is != null){
		    			p.getInventory().addItem(is);
		    		}
	        	}
		    	
		    	p.updateInventory();
		    	
		    	// Taking the name off restoreInv keeps the respawn handler from restoring the same
		    	// player again.
		    	c.restoreInv.remove(p.getName());
		    }
		    
		    public void clearArmor(Player p){
		    	// Stacks of AIR empty each armour slot.
		    	p.getInventory().setHelmet(new ItemStack(Material.AIR, 0));
		    	p.getInventory().setChestplate(new ItemStack(Material.AIR, 0));
		    	p.getInventory().setLeggings(new ItemStack(Material.AIR, 0));
		    	p.getInventory().setBoots(new ItemStack(Material.AIR, 0));
		    }
		    
		    public void startGame(){
		    	// With a fixed seed of 1, nextInt() gives the same value on every call, so the
		    	// first ready player lands on the same team every round.
		    	Random r = new Random(1);
		    	Boolean team;
		    	
		    	if(r.nextInt() == 0){
		    		team = false;
		    	}
		    	else{
		    		team = true;
		    	}
		    	
		    	// Players alternate from the starting team, so four ready players starting on blue
		    	// go blue, red, blue, red. An offline player is skipped without flipping the flag,
		    	// so the next online player takes that team.
		    	for(String player: c.readyPlayers){
		    		// getPlayer returns null for players who are offline; they join no team.
		    		if(getServer().getPlayer(player) == null){
		    			continue;
		    		}
		    		if(team){
		    			c.blueTeam.add(player);
		    			getServer().getPlayer(player).teleport(c.blueSpawn);
		    			getServer().getPlayer(player).sendMessage(ChatColor.GRAY + "You have joined the " + ChatColor.BLUE + " BLUE " + ChatColor.GRAY + " team" );
		    			team = false;
		    		}
		    		else{
		    			c.redTeam.add(player);
		    			getServer().getPlayer(player).teleport(c.redSpawn);
		    			getServer().getPlayer(player).sendMessage(ChatColor.GRAY + "You have joined the " + ChatColor.RED + " RED " + ChatColor.GRAY + " team" );
		    			team = true;
		    		}
		    	}
		    	
		    	// The flag is set only after every ready player has a team; from then on /join is
		    	// refused.
		    	c.gameInProgress = true;
		    }
		    
		    public void endGame(String winningTeam){
		    	
		    	// Only "Red" or "Blue" triggers the broadcast. Every player still on the joined
		    	// list, winners included, goes to the loser spawn with armour cleared and
		    	// inventory restored. Victims already taken off that list were queued for the
		    	// respawn handler instead.
		    	if(winningTeam.equalsIgnoreCase("Red")){
		    		getServer().broadcastMessage(ChatColor.GOLD + "The" + ChatColor.DARK_RED + " RED " + ChatColor.GOLD + "team has won!");
		    		for(String player: c.activePlayers){
		    			if(getServer().getPlayer(player) == null){
		    				continue;
		    			}
		    			getServer().getPlayer(player).teleport(c.loserSpawn);
		    			clearArmor(getServer().getPlayer(player));
		    			restoreInventory(getServer().getPlayer(player));
		    		}
		    	}
		    	else if(winningTeam.equalsIgnoreCase("Blue")){
		    		getServer().broadcastMessage(ChatColor.GOLD + "The" + ChatColor.DARK_BLUE + " BLUE " + ChatColor.GOLD + "team has won!");
		    		for(String player: c.activePlayers){
		    			if(getServer().getPlayer(player) == null){
		    				continue;
		    			}
		    			getServer().getPlayer(player).teleport(c.loserSpawn);
		    			clearArmor(getServer().getPlayer(player));
		    			restoreInventory(getServer().getPlayer(player));
		    		}
		    	}
		    	
		    	// Clearing the lists and the flag lets a new round be joined, and save then writes
		    	// the reset state.
		    	c.activePlayers.clear();
		    	c.readyPlayers.clear();
		    	c.blueTeam.clear();
		    	c.redTeam.clear();
		    	c.gameInProgress = false;
		    	save();
		    }
		    
		    public String getTeam(Player p){
		    	// Red is checked first. Callers compare the result ignoring case and treat "None"
		    	// as a player outside either team.
		    	if(c.redTeam.contains(p.getName())){
		    		return "Red";
		    	}
		    	else if(c.blueTeam.contains(p.getName())){
		    		return "Blue";
		    	}
		    	
		    	return "None";
		    }
		    
		}
