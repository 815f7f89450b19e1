package ads.sdk.vivo.base;

/**
 * The facade's name for the channel floating-icon agent ({@link ads.banner.icon.common.FloatIconAgent}).
 */
public class IconAgent extends ads.banner.icon.common.FloatIconAgent {
}
