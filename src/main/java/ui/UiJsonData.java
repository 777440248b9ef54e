package ui;

/**
 * The video-ad player's UI settings as the ad's JSON gives them; the player's parts take it
 * through setUiJsonData and read nothing from it yet.
 */
public class UiJsonData {
}
