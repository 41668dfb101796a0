/*
 * Immutable holder for a single menu title, set once at construction.
 */
package com.solretor.talkspaceapp.common.pojo;

public class NavDrawItem {

  public final String menuTitle;

  public NavDrawItem(String menuTitle) {
    this.menuTitle = menuTitle;
  }

  public String getMenuTitle() {
    return menuTitle;
  }
}
