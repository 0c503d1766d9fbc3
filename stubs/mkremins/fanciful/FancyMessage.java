/*
 * Stand-in for fanciful's FancyMessage (not served by any registry here): builds, part by part,
 * the chat JSON that a Minecraft client reads, and sends it to a player.
 */
package mkremins.fanciful;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FancyMessage {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private final JsonArray parts = new JsonArray();

	public FancyMessage(String firstPartText) {
		then(firstPartText);
	}

	/** Starts the next part of the message. */
	public FancyMessage then(String text) {
		JsonObject part = new JsonObject();
		part.addProperty("text", text);
		parts.add(part);
		return this;
	}

	public FancyMessage color(ChatColor color) {
		latest().addProperty("color", color.name().toLowerCase());
		return this;
	}

	/** Hovering the latest part shows these lines. */
	public FancyMessage tooltip(List<String> lines) {
		return hover("show_text", String.join("\n", lines));
	}

	/** Hovering the latest part shows the item with its name and lore, as the client draws it. */
	public FancyMessage itemTooltip(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		JsonObject display = new JsonObject();
		display.addProperty("Name", meta.getDisplayName());
		display.add("Lore", GSON.toJsonTree(meta.getLore()));
		// Only type, amount, name and lore go into the hover; fanciful serialises the item's whole
		// NBT, enchantments included.
		return hover("show_item", "{id:\"minecraft:" + item.getType().name().toLowerCase() + "\",Count:"
				+ item.getAmount() + "b,tag:{display:" + GSON.toJson(display) + "}}");
	}

	public void send(Player player) {
		JsonObject message = new JsonObject();
		message.addProperty("text", "");
		message.add("extra", parts);
		player.sendMessage(GSON.toJson(message));
	}

	private JsonObject latest() {
		return parts.get(parts.size() - 1).getAsJsonObject();
	}

	private FancyMessage hover(String action, String value) {
		JsonObject hoverEvent = new JsonObject();
		hoverEvent.addProperty("action", action);
		hoverEvent.addProperty("value", value);
		latest().add("hoverEvent", hoverEvent);
		return this;
	}
}
