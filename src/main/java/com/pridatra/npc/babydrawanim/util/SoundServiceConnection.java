package com.pridatra.npc.babydrawanim.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class SoundServiceConnection implements ServiceConnection {
    public SoundService service;//Service进行音频播放的对象


    /**
     * 回调函数
     * @param name Service选择器
     * @param binder 接口，获取Service对象
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        //当调用bindService时，获取到Service正常运行后的回调
        //这里的IBinder是Service onBind方法返回的Binder
        SoundService.LocalBinder localBinder = (SoundService.LocalBinder) binder;
        service = localBinder.getService();
    }

    /**
     * 回调函数
     * @param name Service选择器
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {//当断开和Service之间的链接
        this.service = null;
    }
}
