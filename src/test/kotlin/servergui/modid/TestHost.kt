package servergui.modid

import example.worldBlocks
import java.math.BigDecimal
import net.impactdev.impactor.api.economy.EconomyService
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_3222
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer

/** The stand-in server that loads the mod, with the example's 50 block items as the world's content. */
val server by lazy { worldBlocks; MinecraftServer() }

/**
 * join does not wait here, since the account future is already complete.
 */
fun account(player: class_3222) = EconomyService.instance().account(player.method_5667()).join()

fun balance(player: class_3222) = account(player).balance().toInt()

/**
 * null for an account that was never saved.
 */
fun saved(player: class_3222) = EconomyService.instance().saved[player.method_5667()]?.toInt()

/**
 * Credits without saving, so saved differs from balance until the mod saves.
 */
fun fund(player: class_3222, dollars: Int) = account(player).deposit(BigDecimal.valueOf(dollars.toLong()))

/**
 * Whatever does not fit is not placed, which tests use to leave exact room.
 */
fun give(player: class_3222, item: class_1792, count: Int) = player.method_31548().method_7394(class_1799(item, count))

/**
 * Counts only the main item list, like countDiamonds.
 */
fun count(player: class_3222, item: class_1792) =
    player.method_31548().field_7547.filter { it.method_7909() == item }.sumOf { it.method_7947() }

fun stackAt(player: class_3222, slot: Int): class_1799 = player.field_7512!!.field_7761[slot].method_7677()

fun nameAt(player: class_3222, slot: Int) = stackAt(player, slot).method_57824(class_9334.field_49631)?.string

fun loreAt(player: class_3222, slot: Int) = stackAt(player, slot).method_57824(class_9334.field_49632)?.comp_2400?.map { it.toString() }

/**
 * Throws when the player has no messages.
 */
fun lastMessage(player: class_3222) = player.messages.last().string

/** A player on the stand-in server, with the menu that the command opens and then each slot clicked. */
fun playerIn(command: String, vararg clicks: Int): class_3222 {
    val player = server.connect()
    server.runCommand(player, command)
    clicks.forEach { server.click(player, it) }
    return player
}
