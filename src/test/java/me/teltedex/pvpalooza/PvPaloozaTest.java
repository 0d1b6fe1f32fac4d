/*
 * Drives the plugin end to end: before each test a new Server over a temporary folder becomes
 * Bukkit's server, with an op player and WorldEdit loaded, and the plugin is loaded from
 * plugin.yml. Tests dispatch commands and fire events, then check the plugin's fields, config.yml,
 * and each player's messages, items, armour and location. Helpers such as spawns, joined and round
 * build the shared setup.
 */
package me.teltedex.pvpalooza;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

/** Each test plays through PvPalooza as the stand-in server loads it, in its own plugins folder. */
public class PvPaloozaTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Every at() Location uses this one World, and Location compares worlds by identity, so the
	 * location asserts depend on it.
	 */
	World world = new World("world");
	Server server;
	PluginManager manager;
	WorldEditPlugin worldEdit;
	PvPalooza plugin;
	Player op;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), world);
		// This is set before any plugin loads, since static Bukkit calls such as getWorld and
		// createInventory reach this server.
		Bukkit.setServer(server);
		manager = server.getPluginManager();
		op = server.addPlayer("Op", at(0, 0, 0));
		worldEdit = (WorldEditPlugin) manager.loadPlugin(new PluginDescriptionFile("WorldEdit", WorldEditPlugin.class.getName()));
		plugin = enable();
		op.setOp(true);
	}

	PvPalooza enable() throws Exception {
		return (PvPalooza) manager.loadPlugin(new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")));
	}

	Location at(double x, double y, double z) {
		return new Location(world, x, y, z);
	}

	void select(String command, Location a, Location b) {
		worldEdit.setSelection(op, new Selection(a, b));
		server.dispatchCommand(op, command);
	}

	/** The op sets the blue, red, lobby and loser spawns at x = 10, 20, 30 and 40. */
	void spawns() {
		for (String spawn : new String[] {"setBlueSpawn", "setRedSpawn", "setLobbySpawn", "setLoserSpawn"}) {
			// x grows from wherever the op stands while y and z reset to 0, so the 10 to 40 layout
			// holds only when the op starts at x 0.
			op.teleport(at(op.getLocation().getX() + 10, 0, 0));
			server.dispatchCommand(op, spawn);
		}
	}

	Player joined(String name, ItemStack... items) {
		Player p = server.addPlayer(name, at(50, 0, 0));
		p.getInventory().addItem(items);
		server.dispatchCommand(p, "join");
		return p;
	}

	/** Spawns set; A, BB and DDD join holding as many apples as their name has letters, and get ready. */
	List<Player> round() throws Exception {
		spawns();
		List<Player> players = new ArrayList<Player>();
		for (String name : new String[] {"A", "BB", "DDD"}) {
			// The apple count later tells whose inventory came back, for example "[2 APPLE]" for
			// BB.
			players.add(joined(name, new ItemStack(Material.APPLE, name.length())));
		}
		for (Player p : players) {
			// An iron-block click marks a player ready, and once all three are ready the round
			// starts.
			click(p, Material.IRON_BLOCK);
		}
		return players;
	}

	void click(Player p, Material type, String... sign) throws Exception {
		// The block always sits at the origin; a Sign state is attached only when lines are given,
		// otherwise the state is null.
		manager.callEvent(new PlayerInteractEvent(p, new Block(type, at(0, 0, 0), sign.length == 0 ? null : new Sign(sign))));
	}

	void kill(Player p, Player killer) throws Exception {
		// The killer is set on the victim before the event fires, so the death handler can read
		// it.
		p.setKiller(killer);
		manager.callEvent(new PlayerDeathEvent(p));
	}

	boolean told(Player p, String text) {
		// Checks the whole message history as one string, so any earlier message containing the
		// text also counts.
		return p.getMessages().toString().contains(text);
	}

	String held(Player p) {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack item : p.getInventory()) {
			if (item != null) {
				items.add(item);
			}
		}
		return items.toString();
	}

	String worn(Player p) {
		PlayerInventory inv = p.getInventory();
		return asList(inv.getHelmet(), inv.getChestplate(), inv.getLeggings(), inv.getBoots()).toString();
	}

	@Test
	public void lobbyAndArenaRecordEveryBlockOfAnOpsSelection() {
		Player p = server.addPlayer("P", at(0, 0, 0));
		worldEdit.setSelection(p, new Selection(at(0, 0, 0), at(1, 1, 1)));
		// P is not op, so setLobby must be refused and the lobby left empty.
		server.dispatchCommand(p, "setLobby");
		assertTrue(told(p, "You are not op!") && plugin.c.lobby.isEmpty());

		// Corners (1,2,0) and (0,0,1) span 2 by 3 by 2 blocks, hence 12 locations from (0,0,0) to
		// (1,2,1).
		select("setLobby", at(1, 2, 0), at(0, 0, 1));
		select("setArena", at(1, 2, 0), at(0, 0, 1));
		assertEquals(12, plugin.c.lobby.size());
		assertTrue(plugin.c.lobby.contains(at(0, 0, 0)) && plugin.c.lobby.contains(at(1, 2, 1)));
		assertEquals(plugin.c.lobby, plugin.c.arena);
	}

	@Test
	public void spawnsAreWhereTheOpStands() {
		spawns();
		assertEquals(asList(at(10, 0, 0), at(20, 0, 0), at(30, 0, 0), at(40, 0, 0)),
				asList(plugin.c.blueSpawn, plugin.c.redSpawn, plugin.c.lobbySpawn, plugin.c.loserSpawn));
	}

	@Test
	public void enableNamesTheFirstMissingSpawn() {
		plugin.c.enabled = false;
		server.dispatchCommand(op, "enable");
		assertTrue(told(op, "You need to set a blue team spawn!"));
		server.dispatchCommand(op, "setBlueSpawn");
		server.dispatchCommand(op, "setRedSpawn");
		// Blue and red are set, both at the op's spot, so enable must now name the lobby spawn and
		// stay off.
		server.dispatchCommand(op, "enable");
		assertTrue(told(op, "You need to set a lobby spawn!") && !plugin.c.enabled);
		spawns();
		server.dispatchCommand(op, "enable");
		assertTrue(plugin.c.enabled);
	}

	@Test
	public void joinSavesAndEmptiesTheInventory() throws Exception {
		spawns();
		Player armoured = server.addPlayer("A", at(50, 0, 0));
		armoured.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS, 1));
		server.dispatchCommand(armoured, "join");
		assertTrue(told(armoured, "Take off all of your armour!"));

		Player p = joined("P", new ItemStack(Material.DIAMOND, 3));
		assertEquals(plugin.c.lobbySpawn, p.getLocation());
		assertEquals("[]", held(p));
		YamlConfiguration disk = new YamlConfiguration();
		disk.load(new File(plugin.getDataFolder(), "config.yml"));
		// The saved inventory is read straight from config.yml under Inventory.P, so join must
		// already have written the file.
		assertEquals("3 DIAMOND", InventoryStringDeSerializer.StringToInventory(disk.getString("Inventory.P")).getItem(0).toString());

		server.dispatchCommand(p, "join");
		assertTrue(told(p, "You have already joined!"));
		// The flag is set directly, with no round played, to test the refusal.
		plugin.c.gameInProgress = true;
		assertTrue(told(joined("L"), "There is a game in progress!"));
		assertEquals(asList("P"), plugin.c.activePlayers);
	}

	@Test
	public void leaveGivesBackTheSavedItems() throws Exception {
		spawns();
		Player p = joined("P", new ItemStack(Material.DIAMOND, 3), new ItemStack(Material.APPLE, 2));
		// Taking the Warrior kit first checks that leave also strips worn armour.
		click(p, Material.WALL_SIGN, "", "Warrior");
		server.dispatchCommand(p, "leave");
		assertEquals("[3 DIAMOND, 2 APPLE]", held(p));
		assertEquals("[null, null, null, null]", worn(p));
		assertEquals(plugin.c.loserSpawn, p.getLocation());
		assertTrue(plugin.c.activePlayers.isEmpty());

		Player stranger = server.addPlayer("S", at(50, 0, 0));
		server.dispatchCommand(stranger, "leave");
		assertEquals(at(50, 0, 0), stranger.getLocation());

		server.dispatchCommand(round().get(1), "leave");
		assertFalse(plugin.c.gameInProgress);
	}

	@Test
	public void aRoundStartsWhenAllOfTwoOrMoreAreReady() throws Exception {
		spawns();
		Player a = joined("A");
		click(a, Material.IRON_BLOCK);
		assertTrue(told(a, "You are ready!") && !plugin.c.gameInProgress);
		Player b = joined("B"), d = joined("D");
		click(b, Material.IRON_BLOCK);
		// A stone click doesn't count as ready, so D still holds the round back.
		click(d, Material.STONE);
		assertFalse(plugin.c.gameInProgress);

		click(d, Material.IRON_BLOCK);
		assertTrue(plugin.c.gameInProgress);
		// With A, B and D joined and readied in that order, the expected split is A and D blue, B
		// red, each at their team's spawn.
		assertEquals(asList("A", "D"), plugin.c.blueTeam);
		assertEquals(asList("B"), plugin.c.redTeam);
		assertEquals(asList(plugin.c.blueSpawn, plugin.c.redSpawn, plugin.c.blueSpawn), asList(a.getLocation(), b.getLocation(), d.getLocation()));
	}

	@Test
	public void classSignsGiveTheirKits() throws Exception {
		spawns();
		Player p = joined("P");
		// The kit name is on the sign's second line and matched regardless of case, as MAGE,
		// archer and Warrior show; each kit replaces the previous one's armour and items.
		click(p, Material.WALL_SIGN, "", "MAGE");
		assertEquals("[1 GOLD_HELMET, null, null, 1 GOLD_BOOTS]", worn(p));
		assertEquals("[10 STONE_SWORD {KNOCKBACK=2}, 10 POTION:16389, 10 POTION:16428, 10 POTION:8229]", held(p));
		click(p, Material.WALL_SIGN, "", "archer");
		assertEquals("[1 CHAINMAIL_HELMET, 1 CHAINMAIL_CHESTPLATE, 1 CHAINMAIL_LEGGINGS, 1 CHAINMAIL_BOOTS]", worn(p));
		assertEquals("[1 BOW {ARROW_DAMAGE=2}, 192 ARROW]", held(p));
		click(p, Material.WALL_SIGN, "", "Warrior");
		assertEquals("[1 IRON_HELMET, 1 IRON_CHESTPLATE, 1 IRON_LEGGINGS, 1 IRON_BOOTS]", worn(p));
		assertEquals("[1 IRON_SWORD {DAMAGE_ALL=1}, 1 BOW, 64 ARROW]", held(p));
	}

	@Test
	public void noPvpInTheLobby() throws Exception {
		select("setLobby", at(0, 0, 0), at(1, 1, 1));
		Player attacker = server.addPlayer("A", at(5, 0, 5));
		// The victim's block (0, 1, 1) is inside the (0,0,0)-(1,1,1) lobby; the attacker stays
		// outside throughout, so only the victim's move to x 2.5 changes the result.
		Player victim = server.addPlayer("V", new Location(world, 0.5, 1, 1.7, 90, 10));
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(attacker, victim);
		manager.callEvent(hit);
		assertTrue(hit.isCancelled() && told(attacker, "No PVP in the lobby!"));

		victim.teleport(at(2.5, 0, 0));
		hit = new EntityDamageByEntityEvent(attacker, victim);
		manager.callEvent(hit);
		assertFalse(hit.isCancelled());
	}

	boolean breaks(Player p, Location l) throws Exception {
		BlockBreakEvent e = new BlockBreakEvent(new Block(Material.STONE, l, null), p);
		manager.callEvent(e);
		return !e.isCancelled();
	}

	@Test
	public void onlyOpsBreakTheArenaAndLobby() throws Exception {
		select("setArena", at(0, 0, 0), at(0, 0, 0));
		select("setLobby", at(5, 0, 5), at(5, 0, 5));
		Player p = server.addPlayer("P", at(0, 0, 0));
		// An ordinary player is blocked on the single arena and lobby blocks but may break (1,0,0)
		// next to them; the op may break inside the arena.
		assertFalse(breaks(p, at(0, 0, 0)) || breaks(p, at(5, 0, 5)));
		assertTrue(breaks(p, at(1, 0, 0)) && breaks(op, at(0, 0, 0)));
	}

	@Test
	public void killsScoreAndTheLastOfATeamEndsTheRound() throws Exception {
		// A name with no online player is active and ready too; the final check expects it cleared
		// with the rest.
		plugin.c.activePlayers.add("Offline");
		plugin.c.readyPlayers.add("Offline");
		List<Player> p = round();
		plugin.getConfig().set("Points.A", 10);
		plugin.getConfig().set("Points.BB", 10);
		// Both scorers start at 10; BB kills DDD and must reach 15, and redPoints must reach 1.
		kill(p.get(2), p.get(1));
		assertEquals(15, plugin.getConfig().getInt("Points.BB"));
		assertTrue(plugin.c.redPoints == 1 && plugin.c.gameInProgress);

		// A kills BB, after which the round must end as a blue win.
		kill(p.get(1), p.get(0));
		assertEquals(15, plugin.getConfig().getInt("Points.A"));
		// Both killed players are expected in restoreInv, in order of death.
		assertEquals(asList("DDD", "BB"), plugin.c.restoreInv);
		assertTrue(told(p.get(2), "BLUE \u00a76team has won!") && !plugin.c.gameInProgress);
		assertEquals(plugin.c.loserSpawn, p.get(0).getLocation());
		assertEquals("[1 APPLE]", held(p.get(0)));
		assertEquals("[[], [], [], []]", asList(plugin.c.activePlayers, plugin.c.readyPlayers, plugin.c.blueTeam, plugin.c.redTeam).toString());
	}

	@Test
	public void aPlayerKilledInARoundIsRestoredTwoTicksAfterRespawn() throws Exception {
		Player bb = round().get(1);
		kill(bb, server.getPlayer("A"));
		// Only BB's respawn should lead to a restore; the op's respawn must not bring a thanks
		// message.
		manager.callEvent(new PlayerRespawnEvent(bb));
		manager.callEvent(new PlayerRespawnEvent(op));
		// After one tick BB is still at the red spawn, and the restore lands on the second tick.
		server.getScheduler().tick(1);
		assertEquals(plugin.c.redSpawn, bb.getLocation());
		server.getScheduler().tick(1);
		assertEquals(plugin.c.loserSpawn, bb.getLocation());
		assertEquals("[2 APPLE]", held(bb));
		assertTrue(plugin.c.restoreInv.isEmpty());
		assertFalse(told(op, "Thanks for playing!"));
	}

	@Test
	public void debugLogsWhoWaitsForARestore() throws Exception {
		List<Player> p = round();
		kill(p.get(1), p.get(0));
		List<String> logged = new ArrayList<String>();
		// Each record is added to logged, and since add returns true the filter returns false, so
		// nothing is printed; the filter is cleared after the command.
		plugin.logger.setFilter(record -> !logged.add(record.getMessage()));
		server.dispatchCommand(op, "debug");
		plugin.logger.setFilter(null);
		// BB is the one killed player waiting, so BB is the only name logged.
		assertEquals(asList("BB"), logged);
	}

	@Test
	public void stateSurvivesARestart() throws Exception {
		spawns();
		select("setLobby", at(0, 0, 0), at(1, 0, 0));
		Player p = joined("P", new ItemStack(Material.DIAMOND, 3));
		click(p, Material.IRON_BLOCK);
		plugin.getConfig().set("Points.P", 5);
		manager.disablePlugin(plugin);

		plugin = enable();
		assertEquals(asList(at(10, 0, 0), at(40, 0, 0)), asList(plugin.c.blueSpawn, plugin.c.loserSpawn));
		assertEquals(asList(at(0, 0, 0), at(1, 0, 0)), plugin.c.lobby);
		assertEquals(asList("P"), plugin.c.readyPlayers);
		assertEquals(5, plugin.getConfig().getInt("Points.P"));
		server.dispatchCommand(p, "leave");
		assertEquals("[3 DIAMOND]", held(p));
	}

	@Test
	public void inventoriesComeBackSlotForSlot() {
		Inventory inv = Bukkit.createInventory(null, 36);
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 12);
		sword.addEnchantment(Enchantment.DAMAGE_ALL, 3);
		sword.addEnchantment(Enchantment.KNOCKBACK, 1);
		inv.setItem(4, sword);
		inv.setItem(30, new ItemStack(Material.POTION, 10, (short) 16389));
		Inventory back = InventoryStringDeSerializer.StringToInventory(InventoryStringDeSerializer.InventoryToString(inv));
		for (int slot = 0; slot < 36; slot++) {
			// Comparing every slot's text, nulls included, catches items in the wrong slot or an
			// extra one.
			assertEquals(String.valueOf(inv.getItem(slot)), String.valueOf(back.getItem(slot)));
		}
	}

	@Test(expected = InvalidConfigurationException.class)
	public void configThatIsNotYamlIsRefused() throws Exception {
		Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), "lobby: [".getBytes());
		new ConfigWriter(plugin).init();
	}
}
