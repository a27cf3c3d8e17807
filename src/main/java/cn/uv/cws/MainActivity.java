package cn.uv.cws;

import android.app.Activity;

/** The launcher activity; the manifest gives it the splash theme. */
public class MainActivity extends Activity {}
