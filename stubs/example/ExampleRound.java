// Example host run on the stand-in server: loads WorldEdit and PvPalooza and plays one round.
package example;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

public class ExampleRound {
	public static void main(String[] args) throws Exception {
		File config = new File("target/example-plugins/PvPalooza/config.yml");
		config.delete();
		World world = new World("world");
		Server server = new Server(new File("target/example-plugins"), world);
		Bukkit.setServer(server);
		PluginManager manager = server.getPluginManager();
		WorldEditPlugin worldEdit = (WorldEditPlugin) manager.loadPlugin(new PluginDescriptionFile("WorldEdit", WorldEditPlugin.class.getName()));
		Plugin pvp = manager.loadPlugin(new PluginDescriptionFile(ExampleRound.class.getResourceAsStream("/plugin.yml")));

		Player op = server.addPlayer("Op", new Location(world, 0, 64, 0));
		op.setOp(true);
		worldEdit.setSelection(op, new Selection(new Location(world, 0, 64, 0), new Location(world, 1, 64, 1)));
		server.dispatchCommand(op, "setLobby");
		worldEdit.setSelection(op, new Selection(new Location(world, 100, 64, 0), new Location(world, 101, 64, 1)));
		server.dispatchCommand(op, "setArena");
		int x = 100;
		for (String spawn : new String[] {"setBlueSpawn", "setRedSpawn", "setLobbySpawn", "setLoserSpawn"}) {
			op.teleport(new Location(world, x += 5, 64, 10));
			server.dispatchCommand(op, spawn);
		}
		server.dispatchCommand(op, "enable");

		Player alice = server.addPlayer("Alice", new Location(world, 50, 64, 50));
		Player bob = server.addPlayer("Bob", new Location(world, 50, 64, 52));
		alice.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
		bob.getInventory().addItem(new ItemStack(Material.APPLE, 5));
		server.dispatchCommand(alice, "join");
		server.dispatchCommand(bob, "join");
		manager.callEvent(new PlayerInteractEvent(alice, new Block(Material.WALL_SIGN, new Location(world, 1, 65, 0), new Sign("", "Warrior", "", ""))));
		Block iron = new Block(Material.IRON_BLOCK, new Location(world, 3, 64, 3), null);
		manager.callEvent(new PlayerInteractEvent(alice, iron));
		manager.callEvent(new PlayerInteractEvent(bob, iron));

		bob.setKiller(alice);
		manager.callEvent(new PlayerDeathEvent(bob));
		manager.callEvent(new PlayerRespawnEvent(bob));
		server.getScheduler().tick(2);
		manager.disablePlugin(pvp);

		for (Player p : new Player[] {op, alice, bob}) {
			System.out.println(p.getName() + " was told:\n  " + String.join("\n  ", p.getMessages()).replaceAll("\u00a7.", ""));
			System.out.print("  and now holds:");
			for (ItemStack item : p.getInventory()) {
				System.out.print(item == null ? "" : " " + item);
			}
			System.out.println();
		}
		System.out.println("config.yml:\n" + new String(Files.readAllBytes(config.toPath()), "UTF-8"));
	}
}
