/*
 * Gives the mod-menu library a factory that opens the settings screen built by
 * ClothSettingsScreen.create for the given parent screen.
 */
package helper.legendary.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ClothSettingsScreen::create;
    }
}
