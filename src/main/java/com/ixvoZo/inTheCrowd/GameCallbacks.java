package com.ixvoZo.inTheCrowd;

public interface GameCallbacks {
    public String getTitle();
    
    public void reset();
    
    public void show();
    
    public void hide();
    
	public String getSubtitle();

	public String getFooter();
	
	public void onEnter();
    
    public void onExit();
    
	public void update();
    
    public void dispose();
}
