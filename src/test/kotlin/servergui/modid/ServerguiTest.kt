/*
 * Checks what loading the mod sets up and what every menu shares: registered items, menu types and
 * commands, a one-line tooltip on each menu item, the text conversion, and locked slots.
 */
package servergui.modid

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.NamedTextColor
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_7923

class ServerguiTest {
    /**
     * Each entry is the path of a menu item under the servergui namespace. The first two tests go
     * through all of them.
     */
    private val menuItems = listOf("close", "return", "deposit", "withdrawal", "lastwithdraw", "confirm", "forward", "backward")

    @Test
    fun `start loads the mod and registers its items, menu types and commands`() {
        val player = server.connect()
        for (name in menuItems) assertNotNull(class_7923.field_41178.method_10223(class_2960.method_60655("servergui", name)), name)
        for (name in listOf("bank", "shop")) assertNotNull(class_7923.field_41187.method_10223(class_2960.method_60655("servergui", name)), name)
        server.runCommand(player, "/bank")
        assertEquals("Bank", player.title?.string)
        // Running /shop while the bank is open replaces the open menu and its title.
        server.runCommand(player, "/shop")
        assertEquals("Shop", player.title?.string)
    }

    @Test
    fun `each menu item shows its grey description`() {
        for (name in menuItems) {
            val item = class_7923.field_41178.method_10223(class_2960.method_60655("servergui", name))!!
            val tooltip = mutableListOf<class_2561>()
            // Each item's tooltip hook adds its own lines to the given list, so a size of one
            // shows a single description per item.
            item.method_7851(class_1799(item), class_1792.class_9635, tooltip, class_1836)
            assertEquals(1, tooltip.size, name)
            assertEquals(class_124.field_1080, tooltip[0].formatting)
        }
        val tooltip = mutableListOf<class_2561>()
        GuiItems.CLOSE_ITEM.method_7851(class_1799(GuiItems.CLOSE_ITEM), class_1792.class_9635, tooltip, class_1836)
        assertEquals("Click to close this menu", tooltip.single().string)
    }

    @Test
    fun `toText keeps colours as section-sign codes`() {
        // Green comes out as the §a prefix that the mod's messages carry, as the bank and shop
        // message checks show.
        assertEquals("§aPaid", Component.text("Paid", NamedTextColor.GREEN).toText().string)
    }

    @Test
    fun `no menu item can be taken out, put in or shift-clicked out of any menu`() {
        // These are the bank, deposit, withdraw, shop, first block page and buy menus, each
        // reached by the clicks that open it.
        val menus = listOf(
            playerIn("/bank"), playerIn("/bank", 11), playerIn("/bank", 15),
            playerIn("/shop"), playerIn("/shop", 13), playerIn("/shop", 13, 0))
        for (player in menus) {
            val menu = player.field_7512!!
            // Only the menu's own slots are checked here, not the player's inventory slots that
            // follow them.
            for (slot in 0 until menu.method_7629().method_5439()) {
                val before = menu.field_7761[slot].method_7677()
                assertFalse(menu.field_7761[slot].method_7674(player), "${player.title?.string} $slot taken")
                assertFalse(menu.field_7761[slot].method_7680(class_1799(class_1802.field_8477)), "${player.title?.string} $slot put in")
                assertTrue(menu.method_7601(player, slot).method_7960(), "${player.title?.string} $slot shift-clicked")
                assertEquals(before, menu.field_7761[slot].method_7677())
            }
        }
    }
}
