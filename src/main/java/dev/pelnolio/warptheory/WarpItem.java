/*
 * Implements an item, also wearable as a Curios charm, that looks up all of its behavior from the
 * ItemActionDefinition that ItemActions holds for its Item. Using it runs the start actions on the
 * server. When the duration is 0 it then finishes at once; otherwise it enters the normal held-use
 * cycle that ends in finishUsingItem. finishUsingItem runs the finish actions and takes items from
 * the stack. While the item is worn, curioTick fires the worn actions on an interval with an
 * optional chance, and the tooltip lines come from translation keys.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.thaumcraft.api.gameplay.GameplayEventApi;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class WarpItem extends Item implements ICurioItem {
	public WarpItem(Properties properties) {
		super(properties);
	}

	/**
	 * Definitions are keyed by Item, so every stack of one item shares a definition; null means
	 * the item has none.
	 */
	private static ItemActionDefinition definition(ItemStack stack) {
		return ItemActions.definition(stack.getItem());
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		var definition = definition(stack);
		// A duration of 0 also covers items with no definition or no use block, which use() treats
		// as instant.
		return definition == null ? 0
				: definition.use().map(ItemActionDefinition.Use::duration).orElse(0);
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		var definition = definition(stack);
		return definition == null ? UseAnim.NONE
				: definition.use()
				.map(use -> UseAnim.valueOf(use.animation().toUpperCase(Locale.ROOT)))
				.orElse(UseAnim.NONE);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		var stack = player.getItemInHand(hand);
		var definition = definition(stack);
		if (definition == null || definition.use().isEmpty()) return InteractionResultHolder.pass(stack);
		var use = definition.use().orElseThrow();
		// Start actions run only on the server side; the client continues the use without them.
		if (player instanceof ServerPlayer serverPlayer) {
			use.start().ifPresent(behavior ->
					GameplayEventApi.dispatch(behavior.actions(), ItemActions.context(serverPlayer, stack)));
		}
		// Zero-length uses complete in this same call, and the stack returned by finishUsingItem
		// becomes the result.
		if (use.duration() == 0) {
			return InteractionResultHolder.sidedSuccess(finishUsingItem(stack, level, player), level.isClientSide);
		}
		player.startUsingItem(hand);
		return InteractionResultHolder.consume(stack);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		// Entities other than server players, including the client copy of the player, get the
		// stack back unchanged.
		if (!(entity instanceof ServerPlayer player)) return stack;
		var definition = definition(stack);
		if (definition == null || definition.use().isEmpty()) return stack;
		var use = definition.use().orElseThrow();
		var context = ItemActions.context(player, stack);
		// The cost is evaluated against this player's context, so it can differ from one call to
		// the next.
		int consumed = use.consume().integer(context);
		// A non-creative player holding fewer items than the cost gets nothing back, and the
		// finish actions never run.
		if (!player.isCreative() && consumed > stack.getCount()) return stack;
		// The stack shrinks only when the finish dispatch reports success, the player is not in
		// creative mode and the cost is positive.
		if (!GameplayEventApi.dispatch(use.finish().actions(), context) || player.isCreative() || consumed == 0 || stack.isEmpty()) return stack;
		stack.shrink(consumed);
		if (use.remainder().isEmpty()) return stack;
		ItemStack remainder = new ItemStack(BuiltInRegistries.ITEM.get(use.remainder().orElseThrow()));
		// When the cost uses up the whole stack, for example 3 items with a cost of 3, the
		// remainder takes its place in the hand. Otherwise it goes to the inventory and is dropped
		// when the inventory has no room.
		if (stack.isEmpty()) return remainder;
		if (!player.getInventory().add(remainder)) player.drop(remainder, false);
		return stack;
	}

	@Override
	public void curioTick(SlotContext context, ItemStack stack) {
		if (!(context.entity() instanceof ServerPlayer player)) return;
		var definition = definition(stack);
		if (definition == null) return;
		definition.worn().ifPresent(worn -> {
			// The interval must be non-zero; an interval of 20 fires on ticks that are multiples
			// of 20.
			if (player.tickCount % worn.interval() != 0) return;
			var gameplayContext = ItemActions.context(player, stack);
			// With no chance set, the actions run on every interval. Otherwise a roll in [0,1)
			// must fall below the chance, so a chance of 0.25 fires about a quarter of the time.
			if (worn.chance().isEmpty()
					|| player.getRandom().nextDouble()
					< worn.chance().orElseThrow().value(gameplayContext)) {
				GameplayEventApi.dispatch(worn.behavior().actions(), gameplayContext);
			}
		});
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		var definition = definition(stack);
		if (definition == null) return;
		definition.tooltips().forEach(key ->
				tooltip.add(Component.translatable(key)));
	}

	/** Returns the durability to use; the base value by default. */
	protected int maximumDurability(ItemStack stack, int base) { return base; }

	/** Returns the food properties to use; the base value by default. */
	protected FoodProperties foodProperties(
			ItemStack stack,
			LivingEntity entity,
			FoodProperties base) { return base; }

		@Override
	public int getMaxDamage(ItemStack stack) {
		int base = super.getMaxDamage(stack);
		// The durability hook applies only while the base equals the item's own MAX_DAMAGE
		// component (0 when absent); a base that differs, such as one set on the stack, is
		// returned as is.
		if (base != components().getOrDefault(DataComponents.MAX_DAMAGE, 0)) return base;
		return maximumDurability(stack, base);
	}

	@Override
	public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
		var base = super.getFoodProperties(stack, entity);
		// Food follows the same rule: the hook applies only when the base equals the item's own
		// FOOD component.
		if (!Objects.equals(base, components().get(DataComponents.FOOD))) return base;
		return foodProperties(stack, entity, base);
	}

}
