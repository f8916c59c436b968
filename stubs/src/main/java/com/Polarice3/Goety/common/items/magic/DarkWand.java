// Stand-in for Goety (a wand or staff that casts the focus it holds): only what the mod calls.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import java.util.Map;
import java.util.WeakHashMap;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A wand casts the focus in its focus slot (SoulUsingItemHandler). How a test casts, as a player
 * does in the game:
 * <pre>
 *   ServerPlayer player = new ServerPlayer(server, level, "caster");
 *   level.addFreshEntity(player);                          // so that level.tick() ticks it
 *   ItemStack wand = new ItemStack(ModItems.DARK_WAND.get());
 *   SoulUsingItemHandler.get(wand).insertItem(new ItemStack(focusItem));
 *   player.setItemInHand(InteractionHand.MAIN_HAND, wand);
 *   SEHelper.setSESouls(player, 1000);                     // unless the player is in creative
 *   wand.getItem().use(level, player, InteractionHand.MAIN_HAND);  // right click: CONSUME, or FAIL when refused
 *   level.tick(); ...                                       // each player tick is a use tick of the wand
 *   player.releaseUsingItem();                              // letting go ends a charging spell
 * </pre>
 * The cast is refused (use fails) without a focus, while the focus cools down, while the caster
 * has Summon Down for a summon spell, when the spell's conditions fail, or when the player cannot
 * pay the soul cost. The casting sound plays when use starts. On the server each use tick runs
 * the spell: startSpell on the first tick (cast time 0), useSpell on every tick. An instant spell
 * is used for its cast duration and lands when that runs out: the souls are paid, SpellResult runs
 * and the focus cools down (a cast duration of 0 lands at once in use). A charging spell is used
 * until the player lets go: after castUp ticks it fires SpellResult every Cooldown ticks, paying
 * per shot (an ever-charging spell pays once every 20 ticks instead), and ends by itself after
 * shotsNumber shots when that is above 0, or when the souls run out. Letting go runs stopSpell
 * and starts the cooldown. A creative player pays nothing; a caster that is not a player pays
 * nothing and has no cooldowns.
 */
public class DarkWand extends Item implements IWand {
    /** How long a charging spell can be held: as long as the player keeps using the wand. */
    private static final int CHARGING_USE_DURATION = 72000;
    /** An ever-charging spell pays its soul cost once per this many ticks. */
    private static final int SOUL_TICK_INTERVAL = 20;

    private final SpellType spellType;
    /** The shot count of each caster's charging cast in progress. */
    private final Map<LivingEntity, ChargingCast> charging = new WeakHashMap<>();

    public DarkWand(SpellType spellType) {
        super(new Item.Properties().stacksTo(1));
        this.spellType = spellType;
    }

    @Override
    public SpellType getSpellType() {
        return spellType;
    }

    /** The spell of the focus in the wand, or null when it holds none. */
    @Nullable
    private static ISpell spell(ItemStack wand) {
        SoulUsingItemHandler handler = SoulUsingItemHandler.get(wand);
        if (handler != null && handler.getSlot().getItem() instanceof IFocus focus) {
            return focus.getSpell();
        }
        return null;
    }

    private static ItemStack focus(ItemStack wand) {
        SoulUsingItemHandler handler = SoulUsingItemHandler.get(wand);
        return handler == null ? ItemStack.EMPTY : handler.getSlot();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack wand = player.getItemInHand(hand);
        ISpell spell = spell(wand);
        if (spell == null) {
            return InteractionResultHolder.fail(wand);
        }
        if (level instanceof ServerLevel serverLevel) {
            if (!canCast(serverLevel, player, wand, spell)) {
                return InteractionResultHolder.fail(wand);
            }
            SoundEvent sound = spell.CastingSound(player);
            if (sound != null) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, spell.castingVolume(), spell.castingPitch());
            }
            if (getUseDuration(wand, player) <= 0) {
                land(serverLevel, player, wand, spell, WandUtil.getStats(player, spell));
                return InteractionResultHolder.consume(wand);
            }
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(wand);
    }

    /** A charging spell is held as long as the player likes; an instant one for its cast duration. */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        ISpell spell = spell(stack);
        if (spell == null) {
            return 0;
        }
        return spell instanceof IChargingSpell ? CHARGING_USE_DURATION : Math.max(0, spell.castDuration(entity, stack));
    }

    @Override
    public void onUseTick(Level level, LivingEntity caster, ItemStack stack, int remainingUseDuration) {
        ISpell spell = spell(stack);
        if (spell == null || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        int castTime = getUseDuration(stack, caster) - remainingUseDuration;
        SpellStat stats = WandUtil.getStats(caster, spell);
        if (castTime == 0) {
            charging.remove(caster);
            spell.startSpell(serverLevel, caster, stack, stats);
        }
        spell.useSpell(serverLevel, caster, stack, castTime, stats);
        spell.useParticle(level, caster, stack);
        if (spell instanceof IChargingSpell chargingSpell) {
            chargeTick(serverLevel, caster, stack, chargingSpell, castTime, stats);
        }
    }

    /** One use tick of a charging spell past its cast time 0: soul payments and shots. */
    private void chargeTick(ServerLevel level, LivingEntity caster, ItemStack stack, IChargingSpell spell, int castTime, SpellStat stats) {
        ChargingCast cast = charging.computeIfAbsent(caster, c -> new ChargingCast());
        int charged = castTime - Math.max(0, spell.castUp(caster, stack));
        if (charged <= 0) {
            return;
        }
        if (spell.everCharge() && charged % SOUL_TICK_INTERVAL == 0 && !pay(caster, stack, spell)) {
            caster.releaseUsingItem();
            return;
        }
        cast.shotTimer++;
        if (cast.shotTimer < Math.max(1, spell.Cooldown(caster, stack, cast.shots))) {
            return;
        }
        cast.shotTimer = 0;
        if (!spell.everCharge() && !pay(caster, stack, spell)) {
            caster.releaseUsingItem();
            return;
        }
        spell.SpellResult(level, caster, stack, stats);
        cast.shots++;
        int shots = spell.shotsNumber(caster, stack);
        if (shots > 0 && cast.shots >= shots) {
            caster.releaseUsingItem();
        }
    }

    /** An instant spell lands when its cast duration has run out. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity caster) {
        ISpell spell = spell(stack);
        if (spell != null && level instanceof ServerLevel serverLevel) {
            if (spell instanceof IChargingSpell) {
                stop(serverLevel, caster, stack, spell, getUseDuration(stack, caster));
            } else if (canPay(caster, stack, spell) && spell.conditionsMet(serverLevel, caster)) {
                land(serverLevel, caster, stack, spell, WandUtil.getStats(caster, spell));
            }
        }
        return stack;
    }

    /** Letting go ends a charging spell; an instant spell let go early does not land. */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity caster, int timeLeft) {
        ISpell spell = spell(stack);
        if (spell instanceof IChargingSpell && level instanceof ServerLevel serverLevel) {
            stop(serverLevel, caster, stack, spell, getUseDuration(stack, caster) - timeLeft);
        }
    }

    private void stop(ServerLevel level, LivingEntity caster, ItemStack stack, ISpell spell, int castTime) {
        charging.remove(caster);
        spell.stopSpell(level, caster, stack, focus(stack), castTime, WandUtil.getStats(caster, spell));
        cooldown(caster, stack, spell);
    }

    private void land(ServerLevel level, LivingEntity caster, ItemStack stack, ISpell spell, SpellStat stats) {
        if (pay(caster, stack, spell)) {
            spell.SpellResult(level, caster, stack, stats);
            cooldown(caster, stack, spell);
        }
    }

    private boolean canCast(ServerLevel level, Player player, ItemStack wand, ISpell spell) {
        if (spell instanceof SummonSpell && player.hasEffect(GoetyEffects.SUMMON_DOWN)) {
            return false;
        }
        return SEHelper.getCooldown(player, focus(wand).getItem()) <= 0 && spell.conditionsMet(level, player) && canPay(player, wand, spell);
    }

    private static boolean free(LivingEntity caster) {
        return !(caster instanceof Player player) || player.getAbilities().instabuild;
    }

    private static boolean canPay(LivingEntity caster, ItemStack wand, ISpell spell) {
        return free(caster) || SEHelper.getSoulsAmount((Player) caster, spell.soulCost(caster, wand));
    }

    /** Takes the soul cost from a player caster; false when it cannot pay. */
    private static boolean pay(LivingEntity caster, ItemStack wand, ISpell spell) {
        if (free(caster)) {
            return true;
        }
        Player player = (Player) caster;
        int cost = spell.soulCost(caster, wand);
        if (!SEHelper.getSoulsAmount(player, cost)) {
            return false;
        }
        SEHelper.decreaseSouls(player, cost);
        SEHelper.sendSEUpdatePacket(player);
        return true;
    }

    private static void cooldown(LivingEntity caster, ItemStack wand, ISpell spell) {
        if (caster instanceof Player player) {
            SEHelper.addCooldown(player, focus(wand).getItem(), spell.defaultSpellCooldown());
        }
    }

    private static final class ChargingCast {
        private int shotTimer;
        private int shots;
    }
}
