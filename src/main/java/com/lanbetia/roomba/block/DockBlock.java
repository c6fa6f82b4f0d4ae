/*
 * The charging dock block: a full-block, horizontally facing block that needs sturdy ground
 * beneath it. The bot passes through it while other entities and mobs meet a slightly lower box,
 * and its DockBlockEntity ticks only on the server. Using it picks one action by held item: empty
 * the dust bin, scoop dirty water, fill the clean tank, or else open the dock screen and send the
 * map. Breaking it spills the chest items and the dust.
 */
package com.lanbetia.roomba.block;

import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.menu.DockMenuProvider;
import com.lanbetia.roomba.net.DockMap;
import com.lanbetia.roomba.registry.ModBlockEntities;
import com.lanbetia.roomba.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * The charging dock: the bot's home, with its water tanks, dust bin and chest.
 */
public class DockBlock extends BaseEntityBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	// Full-block outline.
	private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);
	// Slightly lower collision box for everything but the bot.
	private static final VoxelShape COLLISION = Block.m_49796_(0, 0, 0, 16, 14, 16);

	public DockBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// New states default to facing north until placement sets the real facing.
		m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING);
	}

	/** Needs a sturdy block face beneath it. */
	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		return level.m_8055_(below).m_60783_(level, below, Direction.UP);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level,
			BlockPos pos, BlockPos nb) {
		// Only a change below is checked; once the support is gone the dock turns to air, and any
		// other neighbour change keeps the normal handling.
		if (dir == Direction.DOWN && !m_7898_(state, level, pos)) {
			return Blocks.f_50016_.m_49966_();
		}
		return super.m_7417_(state, dir, neighbour, level, pos, nb);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Front faces the player.
		return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		// The bot drives right through the dock.
		if (ctx instanceof EntityCollisionContext ec && ec.m_193113_() instanceof RoombaEntity) {
			// An empty shape, so the bot is never blocked; every other context, including
			// non-entity ones, gets COLLISION.
			return Shapes.m_83040_();
		}
		return COLLISION;
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new DockBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
			BlockEntityType<T> type) {
		// On the client no ticker is returned, so DockBlockEntity.tick runs on the server only.
		return level.f_46443_ ? null
				: m_152132_(type, ModBlockEntities.DOCK.get(),
						(l, p, s, be) -> DockBlockEntity.tick(l, p, s, be));
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
			BlockHitResult hit) {
		// Without a dock entity at pos there is nothing to act on, so the click is passed on.
		if (!(level.m_7702_(pos) instanceof DockBlockEntity dock)) {
			return InteractionResult.PASS;
		}
		ItemStack held = player.m_21120_(hand);
		// Sneak-use with empty hand empties the dust bin.
		if (player.m_6144_() && held.m_41619_()) {
			// Each branch returns SUCCESS on the client before touching the dock, so the dock's
			// contents change only on the server.
			if (level.f_46443_) {
				return InteractionResult.SUCCESS;
			}
			// The bin is drained into one count; with nothing in it the player gets the empty
			// message instead of items.
			int dust = dock.takeAllDust();
			if (dust <= 0) {
				player.m_5661_(Component.m_237115_("roomba.bin.empty"), true);
				return InteractionResult.CONSUME;
			}
			ItemStack all = new ItemStack(ModItems.DUST.get(), dust);
			// Each pass splits off up to one max-size stack, so 150 dust with a stack size of 64
			// goes out as 64, 64 and 22; a stack that won't fit the inventory is dropped at the
			// player.
			while (!all.m_41619_()) { // hand out in full stacks
				ItemStack one = all.m_41620_(all.m_41741_());
				if (!player.m_150109_().m_36054_(one)) {
					player.m_36176_(one, false);
				}
			}
			// The lid over the bin opens while the dust comes out.
			dock.setLidOpen(true);
			level.m_5594_(null, pos, SoundEvents.f_12331_, SoundSource.BLOCKS, 0.7F, 1.2F);
			return InteractionResult.CONSUME;
		}
		// Empty bucket scoops the dirty water back out — one bucket per use.
		if (held.m_150930_(Items.f_42446_) && dock.dirtyWater() > 0) {
			if (level.f_46443_) {
				return InteractionResult.SUCCESS;
			}
			dock.takeDirtyWater(1);
			// The dock loses the water either way; the player's bucket is swapped for a
			// dirty-water bucket only when this ability flag is off.
			if (!player.m_150110_().f_35937_) {
				held.m_41774_(1);
				ItemStack filled = new ItemStack(ModItems.DIRTY_WATER_BUCKET.get());
				if (!player.m_150109_().m_36054_(filled)) {
					player.m_36176_(filled, false);
				}
			}
			level.m_5594_(null, pos, SoundEvents.f_11781_, SoundSource.BLOCKS, 1.0F, 0.8F);
			return InteractionResult.CONSUME;
		}
		// Water bucket fills the dock's clean-water tank.
		if (held.m_150930_(Items.f_42447_)) {
			if (level.f_46443_) {
				return InteractionResult.SUCCESS;
			}
			// When fillClean returns false the bucket is kept and no sound plays, but the click is
			// still consumed.
			if (dock.fillClean()) {
				if (!player.m_150110_().f_35937_) {
					player.m_21008_(hand, new ItemStack(Items.f_42446_));
				}
				level.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 1.0F, 1.0F);
			}
			return InteractionResult.CONSUME;
		}
		if (level.f_46443_) {
			return InteractionResult.SUCCESS;
		}
		// Build the map if it hasn't been yet.
		if (dock.map().tiles.isEmpty()) {
			dock.remap();
		}
		ServerPlayer opener = (ServerPlayer) player;
		NetworkHooks.openScreen(opener, new DockMenuProvider(dock), pos);
		// Send the map along with the screen.
		DockMap.give(opener, dock);
		return InteractionResult.CONSUME;
	}

	/** On removal, drop the chest's items and the dust bin's contents. */
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
		// Contents drop only when the new state is a different block; otherwise they stay in the
		// dock entity.
		if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof DockBlockEntity dock) {
			Containers.m_19010_(level, pos, dock.chestItems());
			int dust = dock.takeAllDust();
			if (dust > 0) {
				Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
						new ItemStack(ModItems.DUST.get(), dust));
			}
			level.m_46717_(pos, this);
		}
		// The chest and dust are read out before the superclass handling runs.
		super.m_6810_(state, level, pos, newState, moved);
	}

	@Override
	public boolean m_7278_(BlockState state) {
		return true;
	}

	@Override
	public int m_6782_(BlockState state, Level level, BlockPos pos) {
		// With no dock entity at pos the value falls back to 0.
		return level.m_7702_(pos) instanceof DockBlockEntity dock
				? AbstractContainerMenu.m_38938_(dock.chest())
				: 0;
	}

	/**
	 * Pairs with the empty collision shape, so the bot's path planning matches how it actually
	 * moves through the dock.
	 */
	@Override
	public BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos,
			@Nullable Mob mob) {
		// only the bot drives through it; other mobs meet its box
		return mob instanceof RoombaEntity ? BlockPathTypes.OPEN : BlockPathTypes.BLOCKED;
	}

	/**
	 * On placement on the server, map the floor and fill the clean-water tank.
	 */
	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer,
			ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		// Skipped on the client; the floor is mapped before the clean tank is filled.
		if (!level.f_46443_ && level.m_7702_(pos) instanceof DockBlockEntity dock) {
			dock.remap();
			dock.fillClean();
		}
	}
}
