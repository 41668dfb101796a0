/*
 * Generic Gson wrapper holding a reply's payload under data, or an error message.
 */
package app.auth2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("data")
    @Expose
    public T data;
    @SerializedName("error")
    @Expose
    public String error;
}
