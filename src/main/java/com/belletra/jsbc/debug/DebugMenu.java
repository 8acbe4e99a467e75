package com.belletra.jsbc.debug;

/**
 * The main screen's debug menu. MainActivityBase only holds a field of this type; no build switch
 * creates it.
 */
public class DebugMenu
{
}
