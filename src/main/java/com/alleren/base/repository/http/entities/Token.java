/*
 * Holds a single token string behind a getter and setter.
 */
package com.alleren.base.repository.http.entities;

public class Token
{
    private String _token;

    public String getToken()
    {
        return  _token;
    }

    public void setToken(String token)
    {
        this._token = token;
    }
}
