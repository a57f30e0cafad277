/*
 * Builds eight items that each carry fixed tooltip text, registers each under the servergui
 * namespace, and keeps them in a private map keyed by name so the typed getters can hand them out.
 * onInitialize must run before any getter is read, because each getter looks its item up by name
 * and fails on a missing key.
 */
package servergui.modid

import net.fabricmc.api.ModInitializer
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_7923

object GuiItems : ModInitializer {
    /**
     * Filled only by register, keyed by the same short name that forms the id path, for example
     * "close" for servergui:close.
     */
    private val items = mutableMapOf<String, class_1792>()

    /**
     * Each entry pairs a one-line styled tooltip with settings given method_7889(1), and the name
     * passed here is the key that the matching getter reads back.
     */
    override fun onInitialize() {
        register("close", GuiTooltipItem(
            listOf(class_2561.method_43470("Click to close this menu").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))

        register("return", GuiTooltipItem(
            listOf(class_2561.method_43470("Go back to previous page").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))

        register("deposit", GuiTooltipItem(
            listOf(class_2561.method_43470("Put diamonds into the bank").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))

        register("withdrawal", GuiTooltipItem(
            listOf(class_2561.method_43470("Take diamonds out of the bank").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))

        register("lastwithdraw", GuiTooltipItem(
            listOf(class_2561.method_43470("Take out diamonds until your inventory is full or you run out of currency").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))

        register("confirm", GuiTooltipItem(
            listOf(class_2561.method_43470("Click to purchase selected item").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))


        register("forward", GuiTooltipItem(
            listOf(class_2561.method_43470("Click to view the next set of items").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))

        register("backward", GuiTooltipItem(
            listOf(class_2561.method_43470("Click to view the previous set of items").method_27692(class_124.field_1080)),
            class_1792.class_1793().method_7889(1)
        ))
    }

    /**
     * Passes the item to the static registry helper with the id servergui:<name>, then stores
     * whatever that call returns, so the map holds the registered instance.
     */
    fun register(name: String, item: class_1792): class_1792 {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("servergui", name), item).also {
            items[name] = it
        }
    }

    /**
     * The map is read on every access, not cached; getValue throws NoSuchElementException if
     * onInitialize has not yet registered "close", and the same holds for each getter below.
     */
    val CLOSE_ITEM: class_1792 get() = items.getValue("close")

    val DEPOSIT_ITEM: class_1792 get() = items.getValue("deposit")

    val WITHDRAWAL_ITEM: class_1792 get() = items.getValue("withdrawal")

    val RETURN_ITEM: class_1792 get() = items.getValue("return")

    val LASTWITHDRAW_ITEM: class_1792 get() = items.getValue("lastwithdraw")

    val CONFIRM_ITEM: class_1792 get() = items.getValue("confirm")

    val FORWARD_ITEM: class_1792 get() = items.getValue("forward")

    val BACKWARD_ITEM: class_1792 get() = items.getValue("backward")
}
