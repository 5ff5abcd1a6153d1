// Stand-in for the Facebook SDK's com.facebook.GraphResponse (handed to a request's callback).
package com.facebook;

public class GraphResponse {
}
