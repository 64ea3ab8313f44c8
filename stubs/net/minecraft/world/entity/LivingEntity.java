// Stand-in for Minecraft's LivingEntity, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("No attributes for " + type);
        supplier.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // There are only three attributes here, whereas Minecraft's base set also includes armor
        // and more.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20).add(Attributes.MOVEMENT_SPEED, 0.7).add(Attributes.KNOCKBACK_RESISTANCE, 0);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    /**
     * Health is written as a string, whereas Minecraft stores it as a float tag.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putString("Health", Float.toString(health)); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = Float.parseFloat(tag.getString("Health")); }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) attributes.get(Attributes.MAX_HEALTH).getValue(); }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (!event.isCanceled() && event.getAmount() > 0 && health > 0) setHealth(health + event.getAmount());
    }

    /**
     * This takes the event's amount straight off health, with no invulnerability ticks, armor or
     * knockback as in Minecraft.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled() || event.getAmount() <= 0) return false;
        setHealth(health - event.getAmount());
        level().log(getName().getString() + " hurt for " + event.getAmount() + ", health " + health);
        if (health <= 0) die(source);
        return true;
    }

    /**
     * No death event is posted and non-players are discarded at once, whereas Minecraft fires one
     * and removes the body after a death animation.
     */
    public void die(DamageSource source) {
        boolean recentlyHit = source.getEntity() instanceof Player;
        if (level() instanceof ServerLevel server) {
            dropFromLootTable(source, recentlyHit);
            dropCustomDeathLoot(server, source, recentlyHit);
        }
        level().log(getName().getString() + " died");
        if (!(this instanceof Player)) discard();
    }

    /**
     * This is empty here, so nothing drops from a loot table, whereas Minecraft rolls the entity's
     * table.
     */
    protected void dropFromLootTable(DamageSource source, boolean recentlyHit) { }
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) { }

    /**
     * This overwrites any existing instance and always returns true, whereas Minecraft merges with
     * a current effect and fires events.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    public boolean isSleeping() { return sleepingPos != null; }
    public void startSleeping(BlockPos pos) { sleepingPos = pos; }
    public void stopSleeping() { sleepingPos = null; }

    /**
     * This samples four points per block along the eye line against isSolidRender, with no
     * distance cap, whereas Minecraft ray-traces with a 128-block limit.
     */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = new Vec3(getX(), getEyeY(), getZ()), to = new Vec3(other.getX(), other.getEyeY(), other.getZ());
        int steps = (int) Math.ceil(Math.sqrt(from.distanceToSqr(to)) * 4);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.containing(from.x() + (to.x() - from.x()) * t, from.y() + (to.y() - from.y()) * t, from.z() + (to.z() - from.z()) * t);
            if (level().getBlockState(pos).isSolidRender(level(), pos)) return false;
        }
        return true;
    }

    @Override public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        if (isUsingItem() && !level().isClientSide && --useItemRemaining <= 0) {
            ItemStack used = useItem;
            stopUsingItem();
            setItemInHand(usedHand, used.finishUsingItem(level(), this));
        }
    }
}
