// The start: plays the host's part for one player on the stand-in server, which loads the mod. The first
// argument is the player's diamonds; each further one is a command (it starts with /) or a menu slot to
// click. After each step it prints the open menu, the new messages, the diamonds and the balance.
package example

import net.impactdev.impactor.api.economy.EconomyService
import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_7923
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer
import servergui.modid.countDiamonds

/** The world's content: 50 plain block items, registered once. */
val worldBlocks: List<class_1747> by lazy {
    List(50) { class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("example", "block_$it"), class_1747(class_1792.class_1793())) }
}

fun main(args: Array<String>) {
    // Reading the lazy list registers the 50 items before the server is created, so they are in
    // the registry when the mod starts.
    worldBlocks
    val server = MinecraftServer()
    val player = server.connect()
    // With no arguments the player starts with 0 diamonds; a first argument that is not a whole
    // number throws.
    player.method_31548().method_7394(class_1799(class_1802.field_8477, args.firstOrNull()?.toInt() ?: 0))
    show(player)
    for (arg in args.drop(1)) {
        println("> $arg")
        // Any argument without a leading slash must be a whole slot number, or toInt throws and
        // the run stops.
        if (arg.startsWith("/")) server.runCommand(player, arg) else server.click(player, arg.toInt())
        show(player)
    }
    server.stop()
}

fun show(player: class_3222) {
    val menu = player.field_7512
    println("Menu: ${player.title?.string ?: "(none)"}")
    if (menu != null) {
        for (slot in 0 until menu.method_7629().method_5439()) {
            val stack = menu.field_7761[slot].method_7677()
            if (stack.method_7960()) continue
            // The lore lines come first, then the item's own tooltip lines are appended after
            // them.
            val lines = stack.method_57824(class_9334.field_49632)?.comp_2400.orEmpty().toMutableList<class_2561>()
            stack.method_7909().method_7851(stack, class_1792.class_9635, lines, class_1836)
            val name = stack.method_57824(class_9334.field_49631) ?: stack.method_7909().method_7848()
            println("  $slot: $name${lines.joinToString("") { " | $it" }}")
        }
    }
    player.messages.forEach { println("Message: $it") }
    // Cleared after printing so the next step shows only the messages it produced.
    player.messages.clear()
    println("Diamonds: ${countDiamonds(player)}, balance: ${EconomyService.instance().account(player.method_5667()).join().balance()}")
}
