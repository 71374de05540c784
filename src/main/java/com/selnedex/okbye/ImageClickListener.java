/*
 * Opens PagerActivity with the grid position this listener was created with, passed as the "INDEX"
 * extra.
 */
package com.selnedex.okbye;

import android.content.Intent;
import android.view.View;

class ImageClickListener
        implements View.OnClickListener
{
  final SecondScreen.GridAdapter adapter;
  final int index;
  
  ImageClickListener(SecondScreen.GridAdapter gridAdapter, int position)
  {
    adapter = gridAdapter;
    index = position;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(adapter.screen.getApplicationContext(), PagerActivity.class);
    intent.putExtra("INDEX", index);
    adapter.screen.startActivity(intent);
  }
}
