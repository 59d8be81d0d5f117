package com.lanlenex.humanaclubapp.Networking.NetworkManager;

/**
 * Common superclass of the network managers; it holds nothing that they use yet.
 */
public abstract class BaseNetworkManager {
}
