/*
 * Carries dock-screen button presses from client to server and acts on them there. The client
 * calls send or sendRoom, which wrap the dock position, an Action and an int value in a Press. On
 * the server, handle runs on the work queue, checks that the sender is near a dock block entity
 * and dispatches on the action. Bot commands go through ownRoomba, which finds or claims the
 * dock's Roomba before sendHome, parkOnDock or startOrStop change the bot's mode and the dock's
 * job.
 */
package com.lanbetia.roomba.net;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.CleanFloorGoal;
import com.lanbetia.roomba.entity.RoombaEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The dock screen's buttons, sent to the server: what to clean,
 *  when to clean, and the remap. */
public final class DockButton {
    private DockButton() {}

    /**
     * Sent as its ordinal in a single byte, so the order of these constants is part of the format
     * shared by client and server.
     */
    public enum Action { START_STOP, REMAP, FLIP_MODE, FLIP_AUTO, CHOOSE_ROOM, SEND_HOME, PARK_ON_DOCK, BUMP_START, BUMP_END }

    /**
     * Both sides accept only protocol version "1".
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("roomba", "dock"))
            .networkProtocolVersion(() -> "1")
            .clientAcceptedVersions(s -> "1".equals(s))
            .serverAcceptedVersions(s -> "1".equals(s))
            .simpleChannel();

    public static void register() {
        CHANNEL.registerMessage(0, Press.class, Press::write, Press::read, DockButton::handle);
    }

    public static void send(BlockPos dock, Action action) {
        // Plain actions send 0 as the value; only CHOOSE_ROOM reads it.
        CHANNEL.sendToServer(new Press(dock, action, 0));
    }

    public static void sendRoom(BlockPos dock, int room) {
        CHANNEL.sendToServer(new Press(dock, Action.CHOOSE_ROOM, room));
    }

    public record Press(BlockPos pos, Action action, int value) {
        public static void write(Press msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.writeByte(msg.action.ordinal());
            buf.m_130130_(msg.value);
        }

        public static Press read(FriendlyByteBuf buf) {
            BlockPos pos = buf.m_130135_();
            int ordinal = buf.readByte();
            Action[] all = Action.values();
            // The byte is read signed and wrapped with floorMod into 0–8, so every value lands on
            // some action: 10 becomes REMAP and -1 becomes BUMP_END.
            return new Press(pos, all[Math.floorMod(ordinal, all.length)], buf.m_130242_());
        }
    }

    private static void handle(Press msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the server's queue, while the packet itself is marked handled
        // right away below.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender passes this test but then gets a null block entity and returns.
            // Otherwise the sender's position is tested against the dock position with a distance
            // of REACH + 4, that is 12.
            if (player == null || player.m_20183_().m_123314_(msg.pos(), REACH + 4)) {
                BlockEntity be = player == null ? null : player.m_9236_().m_7702_(msg.pos());
                // A position that holds no dock is ignored without a message.
                if (!(be instanceof DockBlockEntity dock)) {
                    return;
                }
                switch (msg.action()) {
                    case REMAP -> {
                        // After remapping, the new map and room names are sent straight back to
                        // the player who pressed.
                        dock.remap();
                        DockMap.give(player, dock);
                    }
                    case FLIP_MODE -> dock.flipMode();
                    case FLIP_AUTO -> dock.setAutomatic(!dock.automatic());
                    case CHOOSE_ROOM -> dock.chooseRoom(msg.value());
                    case START_STOP -> startOrStop(player, dock);
                    case SEND_HOME -> sendHome(player, dock);
                    case PARK_ON_DOCK -> parkOnDock(player, dock);
                    // Each press adds 1000 to the stored time; no limit or wrap is applied here.
                    case BUMP_START -> dock.setStartTime(dock.startTime() + 1000);
                    case BUMP_END -> dock.setEndTime(dock.endTime() + 1000);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static final double REACH = 8;

    /** Sends this dock's own Roomba home and marks the dock as waiting for its return. */
    public static void sendHome(ServerPlayer player, DockBlockEntity dock) {
        RoombaEntity bot = ownRoomba(player, dock);
        if (bot == null) {
            return;
        }
        bot.setHome(dock.m_58899_());
        bot.setMidJob(false);
        bot.setMode(RoombaEntity.Mode.GOING_HOME);
        dock.setJob(DockBlockEntity.Job.RETURNING);
    }

    /** Puts this dock's own Roomba onto the dock, parked and charging. */
    private static void parkOnDock(ServerPlayer player, DockBlockEntity dock) {
        RoombaEntity bot = ownRoomba(player, dock);
        if (bot == null) {
            return;
        }
        BlockPos on = dock.m_58899_();
        // Teleport it on top of the dock rather than walking it there.
        bot.m_21573_().m_26573_();
        // Centred on the dock block, one block up: a dock at (10, 64, -3) puts the bot at (10.5,
        // 65, -2.5).
        bot.m_6021_(on.m_123341_() + 0.5, on.m_123342_() + 1, on.m_123343_() + 0.5);
        bot.m_20256_(Vec3.f_82478_);
        bot.setHome(on);
        bot.setMidJob(false);
        bot.setMode(RoombaEntity.Mode.PARKED);
        dock.setJob(DockBlockEntity.Job.CHARGING);
    }

    /** Find this dock's Roomba — by claim if known, else the first bot near
     *  the dock with no home or this dock as home — telling the player if
     *  there isn't one. */
    private static RoombaEntity ownRoomba(ServerPlayer player, DockBlockEntity dock) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        // A claimed UUID that resolves to a loaded Roomba wins. If it resolves to nothing, the
        // nearby search below runs instead.
        if (dock.owner() != null && level.m_8791_(dock.owner()) instanceof RoombaEntity mine) {
            return mine;
        }
        // The search box is the dock's block grown by 3 on each side. The first bot found with no
        // home, or with this dock as home, is claimed and homed here, so a bot homed at another
        // dock is never taken.
        for (RoombaEntity bot : level.m_45976_(RoombaEntity.class,
                new AABB(dock.m_58899_()).m_82400_(3))) {
            if (bot.home() == null || bot.home().equals(dock.m_58899_())) {
                dock.claim(bot.m_20148_());
                bot.setHome(dock.m_58899_());
                return bot;
            }
        }
        // With no bot the player is told, and every caller treats null as doing nothing.
        player.m_5661_(Component.m_237115_("roomba.remote.none"), true);
        return null;
    }

    public static void startOrStop(ServerPlayer player, DockBlockEntity dock) {
        RoombaEntity bot = ownRoomba(player, dock);
        if (bot == null) {
            return;
        }
        // Pressing while the bot is cleaning acts as stop and sends it home, with no resource
        // checks.
        if (bot.mode() == RoombaEntity.Mode.CLEANING) {
            // stop the run and bring it home
            bot.setMidJob(false);
            bot.setMode(RoombaEntity.Mode.GOING_HOME);
            dock.setJob(DockBlockEntity.Job.RETURNING);
            return;
        }
        // Every refusal happens before any water is taken. The message names the dirty tank first,
        // then the bin, then the missing water.
        if (!dock.hasWaterForARun() || dock.dirtyFull() || dock.binFull()) {
            dock.setJob(DockBlockEntity.Job.WAITING);
            player.m_5661_(Component.m_237115_(
                    dock.dirtyFull() ? "roomba.why.dirtyfull"
                            : dock.binFull() ? "roomba.why.binfull" : "roomba.why.nowater"), true);
            return;
        }
        // An empty map gets one remap attempt; if it is still empty, the run is refused.
        if (dock.map().tiles.isEmpty()) {
            dock.remap();
        }
        if (dock.map().tiles.isEmpty()) {
            dock.setJob(DockBlockEntity.Job.IDLE);
            player.m_5661_(Component.m_237115_("roomba.why.nomap"), true);
            return;
        }
        if (CleanFloorGoal.nothingToDo(bot, dock)) {
            dock.setJob(DockBlockEntity.Job.IDLE);
            player.m_5661_(Component.m_237115_("roomba.why.alreadyclean"), true);
            return;
        }
        // Whatever the bot still carries goes into the dock's dirty water and dust before it is
        // refilled.
        if (bot.carrying() > 0) {
            dock.addDirtyWater(bot.emptyOut());
            dock.addDust(bot.emptyDust());
        }
        // One unit of clean water is taken for the run.
        dock.takeCleanWater(1);
        bot.loadWater(true);
        bot.setHome(dock.m_58899_());
        // The dock's mode and chosen room are handed to the bot when the run starts.
        bot.setCleanMode(dock.mode());
        bot.setRoom(dock.chosenRoom());
        bot.setMode(RoombaEntity.Mode.CLEANING);
        dock.setJob(DockBlockEntity.Job.CLEANING);
    }
}
