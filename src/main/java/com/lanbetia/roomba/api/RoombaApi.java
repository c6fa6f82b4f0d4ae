package com.lanbetia.roomba.api;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.net.DockButton;
import com.lanbetia.roomba.net.DockMap;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Server-side hooks for driving a bot and its dock from other code. Most calls
 * go through the same dock logic the menu uses.
 */
public final class RoombaApi {
	/** Blocks within which a player's bot is visible to the API. */
	public static final double RANGE = 64;

	private RoombaApi() {
	}

	/** The player's nearest bot within {@link #RANGE}, or {@code null} if none is close enough. */
	public static RoombaEntity nearest(ServerPlayer player) {
		List<RoombaEntity> bots = player.m_9236_().m_45976_(RoombaEntity.class,
				new AABB(player.m_20183_()).m_82400_(RANGE));
		RoombaEntity best = null;
		double nearest = Double.MAX_VALUE;
		// Strict comparison, so on a tie the first bot found wins.
		for (RoombaEntity bot : bots) {
			double away = bot.m_20280_(player);
			if (away < nearest) {
				nearest = away;
				best = bot;
			}
		}
		// Null when no bot is in the box.
		return best;
	}

	/** The dock that owns this bot, or {@code null} if it has no home or no dock there. */
	public static DockBlockEntity dockOf(RoombaEntity bot) {
		BlockPos home = bot.home();
		if (home == null) {
			return null;
		}
		Level level = bot.m_9236_();
		// A home whose block is no longer a dock gives null, same as no home.
		return level.m_7702_(home) instanceof DockBlockEntity dock ? dock : null;
	}

	/** Whether the bot is mid-job. While this is true the start calls are silent no-ops. */
	public static boolean cleaning(RoombaEntity bot) {
		return bot.mode() == RoombaEntity.Mode.CLEANING;
	}

	/**
	 * Start a whole-floor clean in the given mode. Does nothing if the bot is
	 * already cleaning, or has no dock.
	 */
	public static void start(ServerPlayer player, RoombaEntity bot, CleanMode mode) {
		startRoom(player, bot, mode, RoombaEntity.WHOLE_FLOOR);
	}

	/**
	 * Start a clean of one numbered room, or the whole floor with {@link RoombaEntity#WHOLE_FLOOR}.
	 */
	public static void startRoom(ServerPlayer player, RoombaEntity bot, CleanMode mode, int room) {
		DockBlockEntity dock = dockOf(bot);
		// Returns without feedback, so callers cannot tell a refused start from a started one.
		if (dock == null || cleaning(bot)) {
			return;
		}
		// Mode and room go on the dock before the button call so the job starts with them; the
		// check above keeps that call away from a running job.
		dock.setMode(mode);
		dock.chooseRoom(room);
		DockButton.startOrStop(player, dock);
	}

	/**
	 * Recall the bot home, through its dock if it has one.
	 */
	public static void stop(ServerPlayer player, RoombaEntity bot) {
		DockBlockEntity dock = dockOf(bot);
		if (dock != null) {
			DockButton.sendHome(player, dock);
		} else {
			// Without a dock, the job flag is cleared and the mode switched directly.
			bot.setMidJob(false);
			bot.setMode(RoombaEntity.Mode.GOING_HOME);
		}
	}

	/**
	 * Send the bot to clean around a point, with water loaded.
	 */
	public static void spot(RoombaEntity bot, BlockPos at) {
		bot.setRoom(RoombaEntity.ONE_SPOT);
		bot.setSpot(at);
		bot.setMidJob(true);
		bot.loadWater(true);
		bot.setMode(RoombaEntity.Mode.CLEANING);
		// Heads for the block above the given position, centred on it. Neither the dock nor a
		// running job is checked, so this overrides any current clean.
		bot.m_21573_().m_26519_(at.m_123341_() + 0.5, at.m_123342_() + 1, at.m_123343_() + 0.5, 1.0);
	}

	/** Send the player the floor map, the way opening the dock screen does. */
	public static void sendMap(ServerPlayer player, RoombaEntity bot) {
		DockBlockEntity dock = dockOf(bot);
		if (dock != null) {
			DockMap.give(player, dock);
		}
	}

	/** Name a numbered room on the bot's dock. */
	public static void nameRoom(RoombaEntity bot, int room, String name) {
		DockBlockEntity dock = dockOf(bot);
		// Negative room numbers (whole floor, spot) cannot be named.
		if (dock != null && room >= 0) {
			dock.setRoomName(room, name);
		}
	}

	/** A short word for what the bot is doing: parked, cleaning, home, or stuck. */
	public static String state(RoombaEntity bot) {
		return switch (bot.mode()) {
			case CLEANING -> "cleaning";
			case GOING_HOME -> "home";
			case STUCK -> "stuck";
			// Every other mode reads as parked.
			default -> "parked";
		};
	}
}
