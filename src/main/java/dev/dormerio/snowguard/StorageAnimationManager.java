/*
 * Keeps storage block entities open on behalf of living-entity openers, with one entry per
 * dimension and opener in the shared static OPEN map. open either refreshes an existing entry's
 * expiry or, for a new position, closes the old block and starts the new one. close ends an entry
 * at once. tick, driven by the server, drops each entry whose level is gone or whose opener is
 * removed, not alive, in another level, past its expiry or more than 16.0 away, and closes those
 * blocks.
 */
package dev.dormerio.snowguard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_11565;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2627;
import net.minecraft.class_3218;
import net.minecraft.class_3719;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps chests, barrels and shulker boxes open for entity openers and closes them
 * once the opener stops refreshing, dies, leaves the dimension or walks away.
 */
public final class StorageAnimationManager {
	/**
	 * Keyed by dimension and opener UUID, so one opener holds at most one open block per
	 * dimension; open, close and tick all read and change this map.
	 */
	private static final Map<Key, OpenStorage> OPEN = new HashMap<>();

	private StorageAnimationManager() {
	}

	public static void open(class_3218 level, class_2338 position, class_11565 containerUser) {
		class_1309 opener = (class_1309) containerUser;
		Key key = new Key(level.method_27983(), opener.method_5667());
		OpenStorage current = OPEN.get(key);
		// Moving to another position closes the old block first, so one opener never keeps two
		// blocks open.
		if (current != null && !current.position.equals(position)) {
			closeEntry(level, current);
			OPEN.remove(key);
			current = null;
		}
		if (current == null) {
			class_2586 blockEntity = level.method_8321(position);
			// Block entities other than chest, barrel or shulker box are ignored and leave no
			// entry.
			if (!startOpen(blockEntity, containerUser)) return;
			// Expiry is 12 past the level's method_75260 value: an open at 100 expires at 112, and
			// tick drops it at 113 unless open is called again.
			current = new OpenStorage(position.method_10062(), opener, containerUser, level.method_75260() + 12L);
			OPEN.put(key, current);
		} else {
			current.expiresAt = level.method_75260() + 12L;
		}
	}

	public static void close(class_3218 level, class_11565 containerUser) {
		class_1309 opener = (class_1309) containerUser;
		OpenStorage current = OPEN.remove(new Key(level.method_27983(), opener.method_5667()));
		if (current != null) closeEntry(level, current);
	}

	public static void tick(MinecraftServer server) {
		Iterator<Map.Entry<Key, OpenStorage>> iterator = OPEN.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Key, OpenStorage> mapped = iterator.next();
			OpenStorage current = mapped.getValue();
			class_3218 level = server.method_3847(mapped.getKey().dimension);
			boolean invalid = level == null
				|| current.opener.method_31481()
				|| !current.opener.method_5805()
				|| current.opener.method_73183() != level
				|| level.method_75260() > current.expiresAt
				|| current.opener.method_73189().method_1025(class_243.method_24953(current.position)) > 16.0D;
			if (invalid) {
				// With no level the block can't be looked up, so the entry is dropped without
				// closing.
				if (level != null) closeEntry(level, current);
				iterator.remove();
			}
		}
	}

	private static boolean startOpen(class_2586 blockEntity, class_11565 opener) {
		if (blockEntity instanceof class_2595 chest) {
			chest.method_5435(opener);
			return true;
		}
		if (blockEntity instanceof class_3719 barrel) {
			barrel.method_5435(opener);
			return true;
		}
		if (blockEntity instanceof class_2627 shulker) {
			shulker.method_5435(opener);
			return true;
		}
		return false;
	}

	private static void closeEntry(class_3218 level, OpenStorage current) {
		class_2586 blockEntity = level.method_8321(current.position);
		if (blockEntity instanceof class_2595 chest) chest.method_5432(current.containerUser);
		else if (blockEntity instanceof class_3719 barrel) barrel.method_5432(current.containerUser);
		else if (blockEntity instanceof class_2627 shulker) shulker.method_5432(current.containerUser);
	}

	private record Key(class_5321<class_1937> dimension, UUID opener) {
	}

	private static final class OpenStorage {
		private final class_2338 position;
		private final class_1309 opener;
		private final class_11565 containerUser;
		private long expiresAt;

		private OpenStorage(class_2338 position, class_1309 opener, class_11565 containerUser, long expiresAt) {
			this.position = position;
			this.opener = opener;
			this.containerUser = containerUser;
			this.expiresAt = expiresAt;
		}
	}
}
