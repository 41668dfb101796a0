/*
 * Wraps a server reply holding a result of any type and a return code. Each key is accepted both
 * as written and with a trailing space, so a reply using either spelling is read, and the getters
 * pick whichever field Gson filled.
 */
package com.solretor.talkspaceapp.common.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SolretorResponse<T> {

    @Expose
    @SerializedName("result")
    public T result;
    @Expose
    @SerializedName("result ")
    public T resultWithSpace;
    /**
     * The value -100 marks that Gson found no "returnCode" key, which is what getReturnCode tests
     * for.
     */
    @Expose
    @SerializedName("returnCode")
    public int returnCode = -100;
    @Expose
    @SerializedName("returnCode ")
    public int returnCodeWithSpace;

    /**
     * The space-suffixed result wins when set; otherwise the plain one is returned, which is null
     * if neither key appeared.
     */
    public T getResult() {
        if (resultWithSpace != null) {
            return resultWithSpace;
        }
        return result;
    }

    /**
     * Stores the value in the field that getResult checks first, so the value set is the one
     * returned.
     */
    public void setResult(T result) {
        this.resultWithSpace = result;
    }

    /**
     * For example, with {"returnCode ": 200} the plain field keeps -100, so 200 is returned; with
     * neither key present the result is 0.
     */
    public int getReturnCode() {
        if (this.returnCode == -100) {
            return returnCodeWithSpace;
        }
        return this.returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }


    @Override
    public String toString() {
        return "SolretorResponseJourney{" +
                "result=" + resultWithSpace +
                ", returnCode=" + returnCode +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SolretorResponse<?> that = (SolretorResponse<?>) o;
        if (returnCode != that.returnCode) return false;
        return Objects.equals(resultWithSpace, that.resultWithSpace)
                && Objects.equals(result, that.result);
    }

    /**
     * Uses only fields that equals also compares, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = resultWithSpace != null ? resultWithSpace.hashCode() : 0;
        result = 31 * result + returnCode;
        return result;
    }
}
