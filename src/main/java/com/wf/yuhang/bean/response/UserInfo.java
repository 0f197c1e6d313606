/*
 * A user's id, name, phone and picture from a server reply; userId is a boxed Long and may be
 * null.
 */
package com.wf.yuhang.bean.response;

public class UserInfo {
  private Long userId;
  private String userName;
  private String phone;
  private String picture;

  public Long getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public String getPhone() {
    return phone;
  }

  public String getPicture() {
    return picture;
  }
}
