/*
 * Drives the shop menus through the test host over the example's 50 blocks. Shop slot 13 opens a
 * block page: slots 0 to 44 hold items, 45 returns to the shop, 48 and 50 turn pages and 53
 * closes. Clicking an item opens a Buy Item menu with the item at 13, order buttons around it, 18
 * to return and 26 to confirm.
 */
package servergui.modid

import example.worldBlocks
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import net.minecraft.class_1802

class ShopTest {
    @Test
    fun `shop opens the item pages and closes`() {
        val player = playerIn("/shop")
        assertEquals("Blocks", nameAt(player, 13))
        assertEquals(GuiItems.CLOSE_ITEM, stackAt(player, 26).method_7909())
        server.click(player, 13)
        assertEquals("Blocks", player.title?.string)
        // Page one shows the first 45 blocks in registration order, one per slot.
        assertEquals(worldBlocks.take(45), (0..44).map { stackAt(player, it).method_7909() })
        server.click(player, 45)
        assertEquals("Shop", player.title?.string)
        server.click(player, 26)
        assertNull(player.field_7512)
        assertNull(playerIn("/shop", 13, 53).field_7512)
    }

    @Test
    fun `item pages show the price and turn pages, stopping at either end`() {
        val player = playerIn("/shop", 13)
        assertEquals(listOf("§aPrice: $1 (per 16 items)"), loreAt(player, 0))
        server.click(player, 48)
        assertEquals(worldBlocks[0], stackAt(player, 0).method_7909())
        server.click(player, 50)
        // Page two holds the remaining 5 blocks, 45 to 49, in slots 0 to 4, and leaves the rest
        // empty.
        assertEquals(worldBlocks.drop(45), (0..4).map { stackAt(player, it).method_7909() })
        assertTrue((5..44).all { stackAt(player, it).method_7960() })
        server.click(player, 50)
        assertEquals(worldBlocks[45], stackAt(player, 0).method_7909())
        server.click(player, 48)
        assertEquals(worldBlocks[0], stackAt(player, 0).method_7909())
    }

    @Test
    fun `buying pays the price for the items, and return goes back to their page`() {
        // Slot 2 of page two is block 47, since page two starts at block 45.
        val player = playerIn("/shop", 13, 50, 2)
        assertEquals("Buy Item", player.title?.string)
        assertEquals(worldBlocks[47], stackAt(player, 13).method_7909())
        fund(player, 3)
        server.click(player, 15)
        server.click(player, 12)
        for (slot in listOf(9, 10, 11, 12, 14, 15, 16, 17)) assertEquals(listOf("§bPrice: 1$", "§bQuantity: 16"), loreAt(player, slot))
        server.click(player, 26)
        // 16 items at $1 per 16 cost $1, leaving 2 of the 3 dollars, and the saved balance already
        // shows it.
        assertEquals("§aPurchased 16 block_47 for $1", lastMessage(player))
        assertEquals(16, count(player, worldBlocks[47]))
        assertEquals(2, saved(player))
        server.click(player, 18)
        assertEquals("Blocks", player.title?.string)
        assertEquals(worldBlocks[47], stackAt(player, 2).method_7909())
    }

    @Test
    fun `buying refuses going below zero, an empty order, too little balance, and takes back and pays back when there is no room`() {
        val player = playerIn("/shop", 13, 0, 12)
        assertEquals("§cQuantity will go below 0!", lastMessage(player))
        assertEquals(listOf("§bPrice: 0$", "§bQuantity: 0"), loreAt(player, 12))
        server.click(player, 26)
        assertEquals("§cYour purchase order is empty!", lastMessage(player))
        fund(player, 3)
        // Slot 17's order costs more than the 3 dollars held. Once the balance is raised to 6 it
        // gets through to the space check, so that order is the 64 blocks below at $4.
        server.click(player, 17)
        server.click(player, 26)
        assertEquals("§cNot enough balance", lastMessage(player))
        fund(player, 3)
        // Room for 48 of the 64 blocks: 35 slots of diamonds and one of 16 blocks.
        give(player, class_1802.field_8477, 35 * 64)
        give(player, worldBlocks[0], 16)
        server.click(player, 26)
        assertEquals("§cNot enough space in inventory", lastMessage(player))
        // The 48 blocks that fit are taken back, leaving only the 16 given, and the $4 is paid
        // back, so both balances read 6.
        assertEquals(16, count(player, worldBlocks[0]))
        assertEquals(6, balance(player))
        assertEquals(6, saved(player))
    }
}
