/*
 * Wires the mod's server side at startup. It initializes the GUI items, creates and registers the
 * bank and shop screen handler types, and adds /bank and /shop commands that open those screens.
 * It also hooks player join, player disconnect and server shutdown to the economy service's
 * accounts. Account lookups return futures, so error handling and saving run when each lookup
 * completes, not inside the event callback.
 */
package servergui.modid

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.impactdev.impactor.api.economy.EconomyService
import net.minecraft.class_2170
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3244
import net.minecraft.class_3917
import net.minecraft.class_7701
import net.minecraft.class_7923
import net.minecraft.class_747
import net.minecraft.server.MinecraftServer
import org.slf4j.LoggerFactory

object Servergui : ModInitializer {
    private val logger = LoggerFactory.getLogger("servergui")

    private lateinit var BANK_SCREEN_HANDLER_TYPE: class_3917<BankScreenHandler>
    private lateinit var SHOP_SCREEN_HANDLER_TYPE: class_3917<ShopScreenHandler>

    override fun onInitialize() {
        logger.info("Server GUI mod initialized")

        // On join the player's account is requested by UUID; exceptionally prints any failure and
        // returns null, so the chained future completes normally instead of carrying the error on.
        ServerPlayConnectionEvents.JOIN.register(ServerPlayConnectionEvents.Join { handler, sender, server ->
            val player: class_3222 = handler.field_14140
            val uuid = player.method_5667()

            val economy = EconomyService.instance()
            val accFuture = economy.account(uuid)

            accFuture.thenAccept { _ ->
            }.exceptionally { ex ->
                ex.printStackTrace()
                null
            }
        })

        // Fills the GuiItems map, since its getters throw until this call has run.
        GuiItems.onInitialize()

        // Each type takes a constructor that builds the handler from only a sync id and the player
        // inventory, plus the class_7701.field_40182 flag set.
        BANK_SCREEN_HANDLER_TYPE = class_3917({ syncId, playerInventory -> BankScreenHandler(syncId, playerInventory) }, class_7701.field_40182)
        SHOP_SCREEN_HANDLER_TYPE = class_3917({ syncId, playerInventory -> ShopScreenHandler(syncId, playerInventory) }, class_7701.field_40182)

        class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("servergui", "bank"), BANK_SCREEN_HANDLER_TYPE)
        class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("servergui", "shop"), SHOP_SCREEN_HANDLER_TYPE)

        // For /bank, method_44023 yields null when the command source is not a player, and the
        // command then returns 0 without opening anything.
        CommandRegistrationCallback.EVENT.register(
            CommandRegistrationCallback { dispatcher, registryAccess, environment ->
                dispatcher.register(
                    class_2170.method_9247("bank")
                        .executes { context ->
                            val player = context.source.method_44023() ?: return@executes 0

                            // The factory ignores its third argument and builds a fresh
                            // BankScreenHandler for the given sync id and inventory, titled
                            // "Bank".
                            val screenFactory = class_747(
                                { syncId, inv, _ ->
                                    BankScreenHandler(syncId, inv)
                                }, class_2561.method_43470("Bank")
                            )

                            player.method_17355(screenFactory)
                            1 // Return success
                        }
                )
            }
        )

        // /shop follows the same steps as /bank, using ShopScreenHandler and the title "Shop".
        CommandRegistrationCallback.EVENT.register(
            CommandRegistrationCallback { dispatcher, registryAccess, environment ->
                dispatcher.register(
                    class_2170.method_9247("shop")
                        .executes { context ->
                            val player = context.source.method_44023() ?: return@executes 0

                            val screenFactory = class_747(
                                { syncId, inv, _ ->
                                    ShopScreenHandler(syncId, inv)
                                }, class_2561.method_43470("Shop")
                            )

                            player.method_17355(screenFactory)
                            1 // Return success
                        }
                )
            }
        )

        // On disconnect the account is fetched again by UUID and saved once the lookup completes;
        // a failed lookup skips the save, because thenAccept runs only on success.
        ServerPlayConnectionEvents.DISCONNECT.register(ServerPlayConnectionEvents.Disconnect { handler: class_3244, server: MinecraftServer ->
            val player = handler.field_14140
            val accountFuture = EconomyService.instance().account(player.method_5667())
            accountFuture.thenAccept { account ->
                EconomyService.instance().save(account)
            }
        })

        ServerLifecycleEvents.SERVER_STOPPING.register(ServerLifecycleEvents.ServerStopping { server: MinecraftServer ->
            // Save all player accounts on server shutdown
            server.method_3760().method_14571().forEach { player ->
                val accountFuture = EconomyService.instance().account(player.method_5667())
                // There is one lookup and one save for each player in the list when the stopping
                // event fires, and each save runs when that player's lookup completes.
                accountFuture.thenAccept { account ->
                    EconomyService.instance().save(account)
                }
            }
        })
    }
}
