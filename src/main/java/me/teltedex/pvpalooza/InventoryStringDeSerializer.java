/*
 * Turns an inventory into one line of text and back: the writer walks every slot in order, and the
 * reader splits on ';', then '#', then ':' to fill a new inventory of the recorded size with no
 * holder.
 */
package me.teltedex.pvpalooza;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An inventory as text: its size, then for each filled slot
 * ";slot#material#amount#durability" and "#enchantment:level" for each enchantment.
 */
public class InventoryStringDeSerializer {

	public static String InventoryToString(Inventory inv){
		StringBuilder text = new StringBuilder().append(inv.getSize());
		for(int slot = 0; slot < inv.getSize(); slot++){
			ItemStack is = inv.getItem(slot);
			if(is != null){
				// Empty slots are skipped, so 3 diamonds in slot 0 of a 36-slot inventory give
				// "36;0#DIAMOND#3#0".
				text.append(";" + slot + "#" + is.getType() + "#" + is.getAmount() + "#" + is.getDurability());
				for(Map.Entry<Enchantment, Integer> e: is.getEnchantments().entrySet()){
					text.append("#" + e.getKey().getName() + ":" + e.getValue());
				}
			}
		}
		return text.toString();
	}

	public static Inventory StringToInventory(String text){
		String[] slots = text.split(";");
		Inventory inv = Bukkit.createInventory(null, Integer.parseInt(slots[0]));
		for(int i = 1; i < slots.length; i++){
			String[] f = slots[i].split("#");
			ItemStack is = new ItemStack(Material.valueOf(f[1]), Integer.parseInt(f[2]), Short.parseShort(f[3]));
			for(int e = 4; e < f.length; e++){
				String[] enchantment = f[e].split(":");
				// addEnchantment throws for a level or item the enchantment doesn't allow, which
				// fails the whole string.
				is.addEnchantment(Enchantment.getByName(enchantment[0]), Integer.parseInt(enchantment[1]));
			}
			inv.setItem(Integer.parseInt(f[0]), is);
		}
		return inv;
	}
}
