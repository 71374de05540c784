package com.selnedex.okbye;

import android.os.CountDownTimer;

/**
 * Sets config.splashFinished once the countdown finishes. Ticks do nothing.
 */
class SplashTimer extends CountDownTimer
{
	final AppConfig config;

	SplashTimer(AppConfig config, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.config = config;
	}

	@Override
	public void onTick(long l)
	{

	}

	@Override
	public void onFinish()
	{
		config.splashFinished = true;
	}
}
