/*
 * Holds one mutable static ChatRoomDataSource reference, which stays null until some code assigns
 * it.
 */
package app.login.events;

import app.data.ChatRoomDataSource;

public final class LoginTrackerHolder {
    public static ChatRoomDataSource tracker;

}
