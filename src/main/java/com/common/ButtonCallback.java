package com.common;

//Define call back function for button presses
interface ButtonCallback 
{
    /**
     * Called with the home button that was pressed.
     */
    public void buttonPressed(ButtonsListAdapter.HomeButton button);
}
