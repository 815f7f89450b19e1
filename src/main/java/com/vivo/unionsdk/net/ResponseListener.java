package com.vivo.unionsdk.net;

/** Result of a DataLoadTask. */
public interface ResponseListener {
    void onDataLoadSucceeded(ParsedData data);

    void onDataLoadFailed(LoadError error);
}
