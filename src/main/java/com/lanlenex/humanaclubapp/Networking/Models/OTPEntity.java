/*
 * Declares an empty class with no fields or methods.
 */
package com.lanlenex.humanaclubapp.Networking.Models;

public class OTPEntity {
}
