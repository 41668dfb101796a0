package app.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user as stored in the Room table registeredUser (one row). UserDao reads and
 * writes it; login, sign-up and the deep-link logins create it from the server's user info.
 */
@Entity(tableName = "registeredUser")
public class ChatRoomDataSource {
  @PrimaryKey
  public int id;

  public String nickname;

  public String firstName;

  public String lastName;

  public String email;

  public String emailVerificationStatus;

  /** The user's display name in the chat: the nickname. */
  public String getDisplayName() {
    return nickname;
  }

  public String getPseudonym() {
    return nickname;
  }

  public int getUserId() {
    return id;
  }

  public ChatRoomDataSource(int id, String nickname, String firstName, String lastName,
      String email, String emailVerificationStatus) {
    this.id = id;
    this.nickname = nickname;
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.emailVerificationStatus = emailVerificationStatus;
  }
}
