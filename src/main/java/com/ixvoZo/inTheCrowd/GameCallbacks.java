/*
 * Declares platform hooks the game can call: language, platform code and footer strings,
 * interstitial and banner ad control, show, hide, reset and dispose.
 */
package com.ixvoZo.inTheCrowd;

public interface GameCallbacks {
    public String getLanguage();
    
    public void reset();
    
    public void show();
    
    public void hide();
    
	public String getPlatformCode();

	public String getFooter();
	
	public void showInterstitial();
    
    public void preloadInterstitial();
    
	public void refreshBanner();
    
    public void dispose();
}
