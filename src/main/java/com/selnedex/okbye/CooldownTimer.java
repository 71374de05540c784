package com.selnedex.okbye;

import android.os.CountDownTimer;

/**
 * Sets config.canShowAd back to true once the countdown finishes, so ads may show again. Ticks do nothing.
 */
class CooldownTimer extends CountDownTimer
{
	final JA config;

	CooldownTimer(JA config, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.config = config;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{

	}

	@Override
	public void onFinish()
	{
		// Only a finished countdown sets this; a cancelled timer never calls onFinish and leaves
		// canShowAd false.
		config.canShowAd = true;
	}
}
