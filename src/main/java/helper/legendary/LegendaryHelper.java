package helper.legendary;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegendaryHelper implements ModInitializer {
    public static final String MOD_ID = "legendaryhelper";
    /**
     * Shared logger, named by MOD_ID.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Client-side setup happens in LegendaryHelperClient; this common entry point does nothing.
     */
    @Override
    public void onInitialize() {
    }
}
