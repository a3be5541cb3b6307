/*
 * Declares an empty activity with only AppCompatActivity's default behavior.
 */
package com.lanbefen.multitechsolution.activity;

import android.support.v7.app.AppCompatActivity;

public class VoiceRecognitionTest extends AppCompatActivity
{
}
