// Stand-in for the wallet SDK's missing internals: writes request bodies as JSON.
package com.sybetra.mtp;

class JsonConverter {
    String toJson(Object body, com.google.gson.Gson gson) {
        return gson.toJson(body);
    }
}
