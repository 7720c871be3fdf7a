package com.cytavex.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Surface;

import com.googlecode.mp4parser.h264.read.CAVLCReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * This class handles a MediaCodec instance.
 */
@SuppressLint("NewApi")
@TargetApi(19)
public class HardwareCodec
{
    public static final String MIME_TYPE_H264 = "video/avc";
    public static final String MIME_TYPE_AAC = "audio/mp4a-latm";

    private static final String TAG			= "HardwareCodec";

    private MediaCodec mCodec = null;
    private MediaFormat mFormat = null;
    private MediaFormat mOutputFormat = null;

    private String mType = null;
    private boolean mEncrypted = false;
    private int mNalUnitLengthSize = 4;

    private boolean mEndOfStreamSignaled = false;
    private boolean mEndOfStreamReceived = false;

    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;
    
    private ByteBuffer mSPS = null;
    private ByteBuffer mPPS = null;
    private ByteBuffer mInitData = null;
    private boolean mSentPPS = false;

    /**
     * Subtracted from pts before queuing and added back to the output pts, so the round trip gives
     * the caller's pts whatever the value. -1 means not taken yet. Only the first IDR after
     * construction, flush or reset sets it. Example: first IDR pts 5000000 is queued as 0.
     */
    private long mDtsOffset = -1;
    private int mEnqueued = 0;
    private int mMaxInputSize = -1;
    
    private boolean mIsVideo = false;
    private boolean mStarted = false;
    private boolean mIsAvc = false;
    private boolean mIsADTS = false;
    private boolean mCodecStarted = false;
    
    private Surface mSurface = null;
    private long mLastPts = -1;
    private long mLastDts = 0;
    /**
     * One-element array so enqueueInputBuffer can report a drop back to decodeFrame.
     */
    private int[] mDrop = new int[1];
    
    private boolean mReorder = false;
    private MediaCrypto mCrypto = null;
    private boolean mGotPic = false;

    private HashMap<Integer, Boolean> mOutputed = new HashMap<Integer, Boolean>();
    private HashMap<Long, Long> mDtsToPts = new HashMap<Long, Long>();

    private int mCacheSize = 1;
    private List<Object[]> mOutputs = new ArrayList<Object[]>();
    
    // Keep a cache of the MediaCodec per codec type, reused by the next instance of the same type
    private static HashMap<String, MediaCodec> sMediaCodecPerType = new HashMap<String, MediaCodec>();
    // same for dts offsets per codec type
    // we need to have the correct dts offset for a stream type to be able to get the correct pts
    // when reusing an existing codec
    private static HashMap<String, Long> sDtsOffsetPerType = new HashMap<String, Long>();
    private static HashMap<String, Integer> sEnqueuedPerType = new HashMap<String, Integer>();
    private static HashMap<String, SparseBooleanArray> sOuputsPerType = new HashMap<String, SparseBooleanArray>();
    // keep a reference to the latest video surface
    private static WeakReference<Surface> sCurrentSurface = null;
    
    /**
     * Below API 21, buffers come from arrays via getInputBuffers and getOutputBuffers, and a codec
     * is recreated instead of reset.
     */
    private static boolean sOldAPI = Build.VERSION.SDK_INT < 21;
    
    /**
     * Parallel per-sub-sample byte counts: clear[i] bytes followed by encrypted[i] bytes. Both
     * lists always grow together.
     */
    private ArrayList<Integer> encrypted = new ArrayList<Integer>();
    private ArrayList<Integer> clear = new ArrayList<Integer>();
    
    private byte[] headerBytes = new byte[16];
    private CAVLCReader reader = new CAVLCReader(new ByteArrayInputStream(headerBytes));
    
    /**
     * 
     * @param type video or audio mime type of MediaCodec
     * @param initData codec specific data, or AVCC for H264
     */
	public HardwareCodec(String type, Surface surface, UUID drmUUID, byte[] sessionId, int width, int height, int sample_rate, int channel_count, int codec_tag, ByteBuffer initData) throws Exception
	{
		mType = type;
		mFormat = new MediaFormat();
		mSurface = surface;
		
		if(drmUUID != null && sessionId != null)
		{
        	Log.i(TAG, "this MediaCodec will handle DRM");
           	mCrypto = new MediaCrypto(drmUUID, sessionId);
		}
		
		// Must run first: it sets mIsVideo and fills mFormat, which the decoder lookup below uses.
		prepareMediaFormat(type, width, height, sample_rate, channel_count, codec_tag, initData);
		
		// clear cache if surface has changed
		if(sCurrentSurface == null || sCurrentSurface.get() == null || sCurrentSurface.get() != surface)
		{
		    // Cached codecs are bound to the previous surface, so all of them are released.
		    for(MediaCodec m : sMediaCodecPerType.values())
		    {
		        m.release();
		    }
		    sMediaCodecPerType.clear();
		    sDtsOffsetPerType.clear();
		    sEnqueuedPerType.clear();
		    sOuputsPerType.clear();
		}
		
		
		// see if we already have a matching mediacodec that we already had created before
		Long oldDtsOffset = sDtsOffsetPerType.remove(type);
		// Entries are removed, not read, so a cached codec belongs to only one instance at a time.
		Integer oldEnqueued = sEnqueuedPerType.remove(type);
		MediaCodec oldCodec = sMediaCodecPerType.remove(type);
		if(oldCodec != null)
        {
		    try
            {
		        mCodec = oldCodec;
		        // close() left this codec started, so start() must not be called on it again.
		        mCodecStarted = true;
		        if(oldDtsOffset != null)
		            mDtsOffset = oldDtsOffset;
		        if(oldEnqueued != null)
		            mEnqueued = oldEnqueued;
                if(sOldAPI)
                {
                    mInputBuffers = oldCodec.getInputBuffers();
                    mOutputBuffers = oldCodec.getOutputBuffers();
                }
            }
		    catch(Exception e)
		    {
		        Log.e(TAG, "exception when trying to reuse codec: " + e.getMessage());
		        e.printStackTrace();
		    }
		    finally
		    {
		        if(mCodec == null)
		            oldCodec.release();
		    }
        }
		
		if(mCrypto != null)
			mEncrypted = true;
		
		if(mCodec == null) // no existing codec
		{
		    Log.i(TAG, "creating a new codec of type "+type);
		    
		    String codecName = null;
		    // get the best codec for the given format
		    if(Build.VERSION.SDK_INT < 21)
		    {
		        // default to the first available codec
	            for (int i=0; i<MediaCodecList.getCodecCount(); i++)
	            {
	                // Below API 21 the first decoder listing the MIME type is used, without any
	                // capability check.
	                MediaCodecInfo cinfo = MediaCodecList.getCodecInfoAt(i);
	                if (cinfo.isEncoder())
	                    continue;
	                String[] types = cinfo.getSupportedTypes();
	                boolean done = false;
	                for (int j=0; j<types.length; j++)
	                {
	                    if (types[j].equals(type))
	                    {
	                        done = true;
	                        codecName = cinfo.getName();
	                        break;
	                    }
	                }
	                if (done)
	                    break;
	            }
                Log.i(TAG, "should use codec: " + codecName);
		    }
		    else
		    {
    		    MediaCodecList list = new MediaCodecList(MediaCodecList.ALL_CODECS);
    		    if(mIsVideo)
    		    {
    		        Log.i(TAG, "ask for feature adaptive");
    		        mFormat.setFeatureEnabled(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback, true);
    		    }
    		    // The adaptive-playback feature set above is part of the search, so only decoders
    		    // that offer it match.
    		    codecName = list.findDecoderForFormat(mFormat);
                Log.i(TAG, "should use codec: " + codecName);
    		    if (codecName == null)
    		    {
    		        throw new Exception("No codec supported for type: " + mType);
    		    }
		    }
		    
		    if (codecName != null)
		        mCodec = MediaCodec.createByCodecName(codecName);
		    else
		        // fallback method
		        mCodec = MediaCodec.createDecoderByType(type);
		    
		    Log.i(TAG, "will configure codec of type "+type);
		    try
	        {
	            // Audio, or video without a surface, is configured with a null surface.
	            mCodec.configure(mFormat, surface == null || !mIsVideo ? null : surface, mCrypto, 0);
	            Log.i(TAG, "codec " + type + " configured");
	        }
	        catch(Exception e)
	        {
	            // Released before rethrowing so a configure failure leaves no codec behind.
	            mCodec.release();
	            if(mCrypto != null)
	                mCrypto.release();
	            e.printStackTrace();
	            throw new Exception("could not init codec "+e.getMessage());
	        }
		}
	}

    private void prepareMediaFormat(String type, int width, int height, int sample_rate, int channel_count, int codec_tag, ByteBuffer initData)
    {
        mFormat.setString(MediaFormat.KEY_MIME, type); 
        
        if (MIME_TYPE_H264.equalsIgnoreCase(type)) 
        { 
            mIsVideo = true;
            
            Log.i(TAG, "Extracting infos for type "+type+" with size "+width+"x"+height);
            
            // if we can find the video size, signal it
            if(width > 0)
            	mFormat.setInteger(MediaFormat.KEY_WIDTH, width);
            else
            	mFormat.setInteger(MediaFormat.KEY_WIDTH, 1920);
                
            if(height > 0)
            	mFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
            else
            	mFormat.setInteger(MediaFormat.KEY_HEIGHT, 1080);
            
            // Max sizes of at least 1920x1080 are set. Example: width 1280 gives max 1920; width
            // 3840 keeps 3840.
            if(Build.VERSION.SDK_INT > 18)
            {
            	// allow the decoder to handle sizes up to at least 1080p
                mFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, Math.max(1920, width));
                mFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, Math.max(1080, height));
            }
            
	        if(initData != null)
	        {
	            // in case the header is AVCC, try to handle that by parsing it
	            try
	            {
	                // Errors are only logged, and the codec is then configured without SPS or PPS.
	                extractH264Info(mFormat, initData);
	            }
	            catch(Exception e)
	            {
	                e.printStackTrace();
                    Log.e(TAG, "error extracting H264 info!");
	            }
	        }
        } 
        else if (MIME_TYPE_AAC.equalsIgnoreCase(type))
        {
            Log.i(TAG, "Extracting infos for type "+type+" with sample rate "+sample_rate+" and channels: "+channel_count);
            
            mFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sample_rate);
            mFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel_count);
            // default to 0
            mFormat.setInteger(MediaFormat.KEY_IS_ADTS, 0);

            try
            {
                extractAACInfo(mFormat, codec_tag, initData);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Log.e(TAG, "error extracting AAC info!");
            }
        }
    }
	
	/**
	 * Releases every cached codec and its saved state, so the next instance of any type creates a
	 * new codec.
	 */
	protected static void clearCodecs()
	{
        for(MediaCodec m : sMediaCodecPerType.values())
        {
            m.release();
        }
        sMediaCodecPerType.clear();
        sDtsOffsetPerType.clear();
        sEnqueuedPerType.clear();
        sOuputsPerType.clear();
	}
	
	/**
	 * Without initData, builds csd-0 from the format's sample rate and channel count: 2 bytes, or
	 * 4 for object type 5. Otherwise initData is used as csd-0 unchanged.
	 */
	private void extractAACInfo(MediaFormat format, int codec_tag, ByteBuffer initData)
    {
        if(initData == null || initData.capacity() <= 0)
        {
            int object_type = 2; // AAC LC by default
            
            // help detecting ADTS audio like from HLS streams
            // first see if we have some info in the codec tag
            if(codec_tag == 0x0f || codec_tag == 0)
            {
            	// A codec tag of 0x0f or 0 marks the stream as ADTS; enqueueInputBuffer then
            	// checks each packet's header.
            	mIsADTS = true;
            	format.setInteger(MediaFormat.KEY_IS_ADTS, 1);	
            }
            
            // if no codec config, then we try to construct one
            Log.w(TAG, "missing AAC codec config, trying to make one, codec_tag is "+codec_tag);
            
            int sample_rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            
            if(codec_tag == 0x48434141)
            {
                // assume AAC HE
                Log.i(TAG, "This is AAC-HE (maybe V2), sample_rate is "+sample_rate+", channels="+channels);
                // This tag value selects object type 5, which adds the extension rate fields
                // below.
                object_type = 5; // SBR
            }
            else
            {
                Log.i(TAG, "trying with AAC-LC, sample_rate is "+sample_rate+", channels="+channels);
            }

            // 15 is escape value
            // TODO: handle escape value for the samplerate
            int sr = 4; // we default to SR=44100
            // MPEG-4 sampling frequency index. Rates not listed keep index 4 (44100), so 12000
            // also gives 4.
            switch(sample_rate)
            {
                case 96000: sr = 0; break;
                case 88200: sr = 1; break;
                case 64000: sr = 2; break;
                case 48000: sr = 3; break;
                case 44100: sr = 4; break;
                case 32000: sr = 5; break;
                case 24000: sr = 6; break;
                case 22050: sr = 7; break;
                case 16000: sr = 8; break;
            }

            // Channel configuration 7 stands for 8 channels. A real 7 or more than 8 channels
            // throws, and prepareMediaFormat catches it, leaving csd-0 unset.
            if(channels == 8)
            {
                channels = 7;
            }
            else if(channels == 7 || channels > 8)
            {
                throw new InvalidParameterException("Do not support that many channels");
            }
            
//            Number of bytes 	Bits 	Description
//            5 bits 			Object type (1)
//            4 bits 			Samplingrate index (2)
//            4 bits 			Channels (3)
//            1 bit 
            ByteArrayOutputStream bos = new ByteArrayOutputStream(2);
            // First byte holds the 5-bit object type and the top 3 bits of the frequency index.
            // The second byte holds the low index bit, then the 4-bit channel configuration.
            // Example: LC (2), 44100 Hz (index 4), 2 channels gives 0x12 0x10.
            bos.write(((object_type & 0x1f) << 3 | (sr >> 1) & 0x07));
            if(object_type == 5)
            {
                // write sample rate and channels again
                int sr2 = 4; // we default to SR=44100
                // The extension index is looked up for twice the rate. Example: 24000 Hz looks up
                // 48000 and gives index 3.
                switch(sample_rate*2)
                {
                    case 96000: sr2 = 0; break;
                    case 88200: sr2 = 1; break;
                    case 64000: sr2 = 2; break;
                    case 48000: sr2 = 3; break;
                    case 44100: sr2 = 4; break;
                    case 32000: sr2 = 5; break;
                    case 24000: sr2 = 6; break;
                    case 22050: sr2 = 7; break;
                    case 16000: sr2 = 8; break;
                }
                bos.write((sr & 0x01) << 7 | (channels & 0x0f) << 3 | (sr2 >> 1) & 0x07);
                bos.write((sr2 & 0x01) << 7 | 8);
                bos.write(0);
            }
            else
                bos.write((sr & 0x01) << 7 | (channels & 0x0f) << 3);
            byte[] conf = bos.toByteArray();
            Log.i(TAG, "conf is "+conf[0]+" "+conf[1]);
            
            format.setByteBuffer("csd-0", ByteBuffer.wrap(conf));
        }
        else
        {
            format.setByteBuffer("csd-0", initData);
        }
    }
	
	/**
	 * Acts only when the first byte is 1, which marks an avcC record; otherwise mIsAvc stays false
	 * and packets are queued as given. When several SPS or PPS are present, the last of each is
	 * kept.
	 */
	private void extractH264Info(MediaFormat format, ByteBuffer initData)
    {
        // see if the first byte is 0x01
        if(initData.get(0) == 1)
        {
            // then we're likely to have an AVCC box
            if(initData.capacity() < 7)
                throw new InvalidParameterException("Extradata too small");
            mIsAvc = true;
            
            // lengthSizeMinusOne is the low 2 bits of byte 4: 3 gives 4-byte length prefixes, 1
            // gives 2-byte ones.
            mNalUnitLengthSize = (initData.get(4) & 0x03) + 1;
            
            // The SPS count is the low 5 bits of byte 5. The SPS entries start at offset 6, each
            // preceded by a 2-byte big-endian size; a one-byte PPS count follows the last one.
            int sps_count = initData.get(5) & 0x1f;
            initData.position(6);
            for(int i = 0; i < sps_count; i++)
            {
                // read the SPS
                int nal_size = initData.getShort();
                ByteBuffer sps = ByteBuffer.allocateDirect(nal_size);
                sps.order(ByteOrder.BIG_ENDIAN);
                initData.get(sps.array(), sps.arrayOffset(), nal_size);
                mSPS = sps;
            }
            int pps_count = initData.get();
            for(int i = 0; i < pps_count; i++)
            {
                // read the PPS
                int nal_size = initData.getShort();
                ByteBuffer pps = ByteBuffer.allocateDirect(nal_size);
                pps.order(ByteOrder.BIG_ENDIAN);
                initData.get(pps.array(), pps.arrayOffset(), nal_size);
                mPPS = pps;
            }
            
            // clear() sets position 0 and limit to capacity, so enqueueInputBuffer copies them
            // whole.
            if(mSPS != null && mPPS != null)
            {
                mSPS.clear();
                mPPS.clear();
            }
        }
    }
	
	private ByteBuffer buffer;
	private int bufIndex;
	private boolean dropped;
	private int queueFlags;
	private int numSubsamples;
	private int headerEnd;
	private int nalCount;
	private int nalSize;
	private int nalIndex;
	private int sliceType;
	private int nalType;
	
	/**
	 * 
	 * @param drop set to 1 when a frame was dropped
	 * @return client should consume the packet if true
	 */
	private boolean enqueueInputBuffer(ByteBuffer input, MediaCodec.CryptoInfo info, long dts, long pts, long duration, int flags, int discard, int[] drop) throws Exception
	{
        buffer = null;
	    dropped = false;
		
        queueFlags = 0;
        // Only the exact value 1 marks a key frame.
        if(flags == 1) // key-frame
        	queueFlags |= MediaCodec.BUFFER_FLAG_SYNC_FRAME;
        numSubsamples = 0;
        headerEnd = 0;
        encrypted.clear();
        clear.clear();

        // Codecs start lazily here. A cached codec arrives already started; a new or reconfigured
        // one is started on its first packet.
        if(!mCodecStarted)
		{
		    try
		    {
                Log.w(TAG,"will start codec (calling start) now "+mType);
                mCodec.start();
                mCodecStarted = true;
                // Below API 21 the buffer arrays are fetched after start().
                if(sOldAPI)
                {
                    mInputBuffers = mCodec.getInputBuffers();
                    mOutputBuffers = mCodec.getOutputBuffers();
                }
		        Log.w(TAG, "codec started "+mType);
		    }
		    catch(Exception e)
		    {
		        Log.e(TAG, "could not start codec !!, dumping packet");
		        // decoder not ready, can't queue buffer
		        return true;
		    }
		}

        bufIndex = -1;
		try
        {
        	bufIndex = mCodec.dequeueInputBuffer(10000);
        }
		catch(IllegalStateException e)
        {
            Log.e(TAG, "Illegal state Exception when calling dequeue buffer: "+e.getMessage());
        }
        if (bufIndex >= 0)
        {
        	buffer = sOldAPI ? mInputBuffers[bufIndex] : mCodec.getInputBuffer(bufIndex);
            // Array buffers keep their previous position and limit, so clear them before writing.
            if(sOldAPI)
                buffer.clear();

            // null input signals end of stream: an empty buffer carrying the EOS flag.
            if(input == null)
            {
            	mCodec.queueInputBuffer(bufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            	return true;
            }
            
            if(mIsAvc)
            {
            	// The first AVC call queues only the SPS and PPS, as 00 00 00 01 SPS 00 00 00 01
            	// PPS, and returns false. The same packet must then be offered again and is
            	// converted on the next call.
            	if(!mSentPPS) // indicates that we need to send the PPS
	            {
                    Log.w(TAG,"sps/pps not sent yet, send now");

                    // rewind both, since an earlier send advanced their positions; flush() and a
                    // codec reset clear mSentPPS, so this can run again.
                    mSPS.clear();
                    mPPS.clear();

                    buffer.put((byte) 0);
	                buffer.put((byte) 0);
	                buffer.put((byte) 0);
	                buffer.put((byte) 1);

	                buffer.put(mSPS);
	                
	            	numSubsamples++;
	            	// remember the header size that is clear data
	            	headerEnd = buffer.position();
	            	// These entries do not reach the codec: this buffer is queued with
	            	// queueInputBuffer, and both lists are cleared at the next call.
	            	clear.add(headerEnd);
	            	encrypted.add(0);
	            	
	            	buffer.put((byte) 0);
	                buffer.put((byte) 0);
	                buffer.put((byte) 0);
	                buffer.put((byte) 1);
	
	                buffer.put(mPPS);
	
	                // consider pps as clear as sps
	                clear.add(buffer.position() - headerEnd);
	            	encrypted.add(0);
	                
	                numSubsamples++;
	            	headerEnd = buffer.position();
	            	
	            	int total = buffer.position();
                    buffer.position(0);
                    buffer.mark();
                    buffer.limit(total);
	            	
	                queueFlags |= MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
	                mCodec.queueInputBuffer(bufIndex, 0, total, 0, queueFlags);
	                
	                mSentPPS = true;

					return false;
	            }

                // copy the length-prefixed NAL units as start-code prefixed ones
            	nalCount = 0;
				while (input.remaining() > 0)
                {
					nalSize = 0;
					if (mNalUnitLengthSize == 4)
                        nalSize = input.getInt();
					else if (mNalUnitLengthSize == 2)
                        nalSize = input.getShort() & 0xffff;
					else
					{
					    if(nalLengthBytes == null)
				        {
					        nalLengthBytes = new byte[mNalUnitLengthSize];
				        }
					    input.get(nalLengthBytes);
						// Big-endian prefix. Example: a 3-byte prefix 00 00 1A gives 26.
						for (nalIndex = 0; nalIndex < mNalUnitLengthSize; nalIndex++)
							nalSize += (nalLengthBytes[nalIndex] & 0xff) << (mNalUnitLengthSize - nalIndex - 1) * 8;
					}

					// Parsing stops at the first impossible length; NALs already copied are still
					// queued.
					if(nalSize < 0 || nalSize > input.remaining())
					{
					    Log.w(TAG, "invalid size for NAL unit: " + nalSize);
					    // we were unable to parse properly, packet likely corrupted
						break;
					}

					// Slice headers are parsed only until the first IDR is seen, or when discard
					// is non-negative; after that, NALs are copied without inspection.
					if (!mStarted || discard >= 0)
					{
						// parse while waiting for the first IDR frame or when frames may be discarded
						try
                        {
                            // mark so the finally block can return input to the NAL start, ready
                            // for copying.
                            input.mark();
                            // copy some data into memory to parse the slice type
                            input.get(headerBytes, 0, Math.min(nalSize, 16));
                            reader.reset();
                            // nal_unit_type is the low 5 bits: 1 is a non-IDR slice, 5 an IDR
                            // slice. Next come first_mb_in_slice, then slice_type, where 5..9 mean
                            // the same as 0..4.
                            nalType = reader.readByte() & 0x1f;

                            if(nalType == 1)
                            {
                                // skip first mb
                                reader.readUE();
                                sliceType = reader.readUE();
                                if(sliceType > 4)
                                    sliceType -= 5;
                                switch(sliceType)
                                {
                                    case 0:
                                        // p-frame
                                        if (discard >= 32)
                                        {
                                            // A dropped NAL is skipped by rewinding to the mark,
                                            // moving past the NAL and marking again. `continue`
                                            // still runs the finally block, and its reset() then
                                            // lands on this new mark, after the dropped NAL, not
                                            // back at its start.
                                            dropped = true;
                                            input.reset();
                                            input.position(input.position() + nalSize);
                                            input.mark();
                                            continue;
                                        }
                                        break;
                                    case 1:
                                        // b-frame
                                        // check if we should handle it
                                        if (discard >= 16)
                                        {
                                            dropped = true;
                                            input.reset();
                                            input.position(input.position() + nalSize);
                                            input.mark();
                                            continue;
                                        }
                                        break;
                                    case 2:
                                        // i-frame
                                        if (discard >= 24)
                                        {
                                            dropped = true;
                                            input.reset();
                                            input.position(input.position() + nalSize);
                                            input.mark();
                                            continue;
                                        }
                                        break;
                                }
                            }
                            else if(nalType == 5)
                            {
                                // IDR frame, decoding can start here
                                mStarted = true;
                                // A codec reused from the cache keeps the offset saved with it, so
                                // a new IDR does not change it.
                                if (mDtsOffset == -1)
                                    mDtsOffset = pts;

                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            input.reset();
                            nalCount++;
                        }
                    }

                    // We know this NAL is ok to keep
                    buffer.put((byte) 0);
                    buffer.put((byte) 0);
                    buffer.put((byte) 0);
                    buffer.put((byte) 1);

                    // The limit is narrowed so that put() copies exactly one NAL, and then
                    // restored to capacity.
                    if(input.position() + nalSize <= input.capacity())
                    {
                        try
                        {
                            input.limit(input.position() + nalSize);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            Log.e(TAG, "error setting limit on input, position is " + input.position() + ", size to add is " + nalSize+" and capacity is "+input.capacity());
                        }
                        buffer.put(input);
                        numSubsamples++;
                        // assume the NAL is encrypted
                        if (info != null)
                        {
                            // Each NAL becomes one sub-sample. Its 5 clear bytes are the 4-byte
                            // start code plus the NAL header byte, and the rest is encrypted.
                            // Example: nalSize 100 writes 104 bytes, with clear 5 and encrypted
                            // 99.
                            clear.add(5);
                            encrypted.add(nalSize - 1);
                        }
                        // reset the limit
                        input.limit(input.capacity());
                    }
                    else
                    {
                        Log.e(TAG, "error of input size for this packet");
                        return true;
                    }
				}
			}
            else
            {
                // Only the first ADTS packet is parsed into csd-0 and causes a reconfigure; later
                // ones just have their sync word checked.
                if(!mIsVideo && mIsADTS)
                {
                    // try to see if we have an ADTS stream here, in which case we need to update
                    // our codec format here to be able to handle it properly
                    nalSize = input.remaining();
                    input.mark();
                    try
                    {
                        // copy some data into memory to parse the header
                        input.get(headerBytes, 0, Math.min(nalSize, 9));
                        reader.reset();
                        int header = reader.readByte();
                        // check ADTS header
                        if(header != 0xff)
                        {
                            // invalid ADTS frame!
                            Log.e(TAG, "wrong ADTS frame!");
                            // send empty buffer then
                            mCodec.queueInputBuffer(bufIndex, 0, 0, dropped ? pts-mDtsOffset : 0, 0);
                            // A bad frame is consumed by queuing an empty buffer, so the dequeued
                            // input index goes back to the codec.
                            return true;
                        }

                        header = reader.readByte();
                        if(((header >> 4) & 0x0f) != 0xf || ((header >> 1) & 0x03) != 0)
                        {
                            Log.e(TAG, "wrong ADTS frame!");
                            mCodec.queueInputBuffer(bufIndex, 0, 0, dropped ? pts - mDtsOffset : 0, 0);
                            return true;
                        }

                        // ok, this looks like an ADTS stream
                        // let's reconfigure our codec
                        if(!mStarted)
                        {
                            // The ADTS profile is the object type minus 1, so profile 1 gives LC
                            // (2). The channel configuration is 3 bits split across two bytes.
                            // Example: header FF F1 50 80 gives object type 2, index 4 (44100) and
                            // 2 channels.
                            int mpegId = (header >> 3) & 0x01;
                            int protectionAbsent = header & 0x01;
                            header = reader.readByte();
                            int object_type = ((header >> 6) & 0x03) + 1;
                            int freq_index = ((header >> 2) & 0x0f);
                            int channels_conf = ((header & 0x01) << 2);
                            header = reader.readByte();
                            channels_conf |= ((header >> 6) & 0x03);

                            Log.i(TAG, "AAC object type is " + object_type + ", freq_index is " + freq_index + ", channels " + channels_conf);
                            
                            // convert frequency index to frequency value
                            int frequency = 44100;
                            // Indexes above 9 keep 44100.
                            switch(freq_index)
                            {
                            	case 0: frequency = 96000; break;
                            	case 1: frequency = 88200; break;
                            	case 2: frequency = 64000; break;
                            	case 3: frequency = 48000; break;
                            	case 4: frequency = 44100; break;
                            	case 5: frequency = 32000; break;
                            	case 6: frequency = 24000; break;
                            	case 7: frequency = 22050; break;
                            	case 8: frequency = 16000; break;
                            	case 9: frequency = 12000; break;
                            }
                            
                            ByteArrayOutputStream bos = new ByteArrayOutputStream(2);
                            bos.write(((object_type & 0x1f) << 3 | (freq_index >> 1) & 0x07));
                            if(object_type == 5)
                            {
                                // write sample rate and channels again
                                bos.write((freq_index & 0x01) << 7 | (channels_conf & 0x0f) << 3 | ((freq_index - 3) >> 1) & 0x07);
                                bos.write(((freq_index - 3) & 0x01) << 7 | 8);
                                bos.write(0);
                            }
                            else
                                bos.write((freq_index & 0x01) << 7 | (channels_conf & 0x0f) << 3);
                            byte[] conf = bos.toByteArray();
                            Log.i(TAG, "conf is "+conf[0]+" "+conf[1]);
                            
                            mFormat.setByteBuffer("csd-0", ByteBuffer.wrap(conf));
                            
                            Log.i(TAG, "frequency is " + frequency + " with " + channels_conf + " channels");
                            mFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, frequency);
                            mFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels_conf);
                            
                            // finally reconfigure codec
                            if(sOldAPI)
                            {
                                // Below API 21 the codec is released and recreated instead of
                                // reset(). It is left unstarted, so the next call starts it. The
                                // packet is returned as not taken, and mStarted stops it being
                                // parsed again.
                                mCodec.release();
                                try
                                {
                                    mCodec = MediaCodec.createDecoderByType(mType);
                                }
                                catch (IOException e)
                                {
                                    return false;
                                }
                            }
                            else
                                mCodec.reset();
                            mCodec.configure(mFormat, null, mCrypto, 0);
                            mCodecStarted = false;
                            mOutputFormat = null;
                            mStarted = true;
                            return false;
                        }
                        // reset position to the start of the frame
                        input.reset();
                        input.reset();
                    }
                    catch(Exception e)
                    {
                    	// if we got an exception, assume we had a problem with an empty packet
                    	// TODO: should check if there is enough data for a real ADTS frame first
                        input.reset();
                        Log.w(TAG, "error parsing ADTS");
                    }
                }
                
                // Non-AVC streams start decoding on their first packet.
                if(!mStarted)
                	mStarted = true;
                
            	// using packet as is
                buffer.put(input);
            }

            // Queue real data only once decoding has started and nothing was dropped; otherwise an
            // empty buffer stands in.
            if (mStarted && !dropped)
            {
                // indicates that we will only send NAL units from now on, not the headers themselves
                if(!mSentPPS)
                    mSentPPS = true;

                // estimate how many frames must be cached to reorder them by pts
                if(pts > dts && duration > 0)
                {
                    // Frames to hold back so output can be reordered by pts. Example: pts - dts =
                    // 80000 and duration 40000 give 80000/40000 + 1 = 3. mCacheSize only grows.
                    cacheCandidate = (int) ((pts - dts) / duration) + 1;
                    if(cacheCandidate > mCacheSize)
                        mCacheSize = cacheCandidate;
                }

                try
                {
                    if(mEncrypted && info != null)
                    {
                        // No NALs were parsed (audio or non-AVC), so the whole payload is one
                        // sub-sample with 0 clear bytes.
                        if(numSubsamples == 0)
                        {
                            numSubsamples = 1;
                            // no NAL unit was parsed: the whole packet is a single encrypted sub-sample
                            clear.add(0);
                            encrypted.add(buffer.position());
                        }
                        if(info != null) // secure MediaCodec needs the sub-samples info
                        {
                            // Sub-sample info already set by the caller is kept; only an empty
                            // CryptoInfo is filled from the lists.
                            if(info.numSubSamples == 0)
                            {
                                info.numSubSamples = numSubsamples;
                                info.numBytesOfClearData = new int[numSubsamples];
                                for (nalIndex = 0; nalIndex < numSubsamples; nalIndex++)
                                    info.numBytesOfClearData[nalIndex] = clear.get(nalIndex);

                                info.numBytesOfEncryptedData = new int[numSubsamples];
                                for (nalIndex = 0; nalIndex < numSubsamples; nalIndex++)
                                    info.numBytesOfEncryptedData[nalIndex] = encrypted.get(nalIndex);

                            }
                        }

                        mCodec.queueSecureInputBuffer(bufIndex, 0, info, pts - mDtsOffset, queueFlags);
                    }
                    else
                    {
                    	mCodec.queueInputBuffer(bufIndex, 0, buffer.position(), pts - mDtsOffset, queueFlags);
                    }
                    
                    // Empty buffers produce no output, so they are not counted as owed frames.
                    if(buffer.position() > 0)
                        mEnqueued++;

			        return true;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    Log.e(TAG, "could not enqueue buffer: "+e.getMessage());
                    try
                    {
	                    // we should send an empty buffer after that
	                    mCodec.queueInputBuffer(bufIndex, 0, 0, pts - mDtsOffset, 0);
                    }
                    catch(Exception e2)
                    {
                    }
                    // A CryptoException is rethrown so decodeFrame can return -105; other errors
                    // end with a return of false.
                    if(e instanceof MediaCodec.CryptoException)
                    	throw e;
                }
            }
            else
            {
                Log.w(TAG, "ignoring frame, queuing empty buffer");
                try
                {
                    // send an empty buffer instead
                    mCodec.queueInputBuffer(bufIndex, 0, 0, dropped ? pts - mDtsOffset : 0, 0);
                }
                catch(Exception e3)
                {
                	e3.printStackTrace();
                    Log.e(TAG, "Exception when queuing empty buffer");
                }
                // Reported through the array so decodeFrame can return -104.
                if(dropped)
                {
                	drop[0] = 1;
                }
                return true;
            }
        }
		
		// No input buffer was free within 10 ms; the packet must be offered again.
		return false;
	}
	
	private byte[] nalLengthBytes;

    /**
     * Pulls at most one decoded frame per call into mOutputs, waiting `wait` microseconds. Format
     * and buffer-change notices are handled in a loop. An IllegalStateException resets and
     * reconfigures the codec and clears stream state, much like flush().
     */
    private void dequeueBuffer(int wait)
    {
        boolean ok = true;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while(ok)
        {
            final int res;
            try
            {
                res = mCodec.dequeueOutputBuffer(bufferInfo, wait);
            }
            catch(IllegalStateException e)
            {
                e.printStackTrace();
                // reset our decoder
                Log.e(TAG, "Illegal state exception when calling dequeue: "+e.getMessage());
                // Output from discarded input will never arrive, so stop counting it.
                mEnqueued = 0;
                if(mCodec != null)
                {
                    if(sOldAPI)
                    {
                        mCodec.release();
                        try
                        {
                            mCodec = MediaCodec.createDecoderByType(mType);
                        }
                        catch (IOException e2)
                        {
                            return;
                        }
                    }
                    else
                        mCodec.reset();
                    mOutputFormat = null;
                    try
                    {
                        // The reconfigured codec is not started. The next packet starts it and
                        // sends SPS and PPS again, since mSentPPS is false.
                        mCodec.configure(mFormat, mSurface != null && mIsVideo ? mSurface : null, mCrypto, 0);
                        mEndOfStreamSignaled = false;
                        mEndOfStreamReceived = false;
                        mStarted = false;
                        mCodecStarted = false;
                        mMaxInputSize = -1;
                        mEnqueued = 0;
                        mOutputs.clear();
                        // reset our dts offset so pts are recalculated with the next buffer
                        mDtsOffset = -1;
                        mLastPts = -1;
                        mSentPPS = false;
                    }
                    catch(Exception e2)
                    {
                        e2.printStackTrace();
                    }
                }
                
                return;
            }

            if(res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
            {
                mOutputFormat = mCodec.getOutputFormat();
            }
            else if(res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
            {
                // Entries in mOutputs point into the old array, so they are dropped.
                if(sOldAPI)
                {
                    if(mOutputs.size() > 0)
                        mOutputs.clear();
                    mOutputBuffers = mCodec.getOutputBuffers();
                }
            }
            else if(res < 0)
            {
                if(res != MediaCodec.INFO_TRY_AGAIN_LATER)
                    Log.i(TAG, "got an error result: "+res);
                ok = false;
            }
            else
            {
                if(sOldAPI && mOutputBuffers == null)
                    mOutputBuffers = mCodec.getOutputBuffers();
                // A frame can arrive before any format-changed notice.
                if(mOutputFormat == null)
                    mOutputFormat = mCodec.getOutputFormat();
                if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                {
                    Log.e(TAG, "end of stream received");
                    mEndOfStreamReceived = true;
                    // The EOS buffer is released at once and never handed out.
                    releaseBuffer(res, false);
                    break;
                }
                
            	ByteBuffer bf = sOldAPI ? mOutputBuffers[res] : mCodec.getOutputBuffer(res);
                Object[] out = new Object[10];
                // shift pts by the dts offset
                Long pts = bufferInfo.presentationTimeUs + mDtsOffset;
                
                if(pts != null)
                {
                    // One pts going backwards turns reordering on for the rest of this instance's
                    // life.
                    if(mLastPts >= 0 && pts < mLastPts)
                    {
                        // reorder needed when receiving at least one pts that is smaller than the last pts received
                        mReorder = true;
                        Log.w(TAG, "will need to reorder our frames ourselves: last was "+mLastPts+" and we got "+pts+" ("+bufferInfo.presentationTimeUs+" + "+mDtsOffset+" )");
                    }
                    mLastPts = pts;
                    mGotPic = true;
                }
                
                // Output layout: 0 buffer, 1 offset, 2 size, 3 pts (Long), 4 flags, 5 and 6 width
                // and height (null for audio), 7 this codec, 8 output index for releaseBuffer, 9
                // format. decodeFrame copies all ten slots, so the caller's array needs at least
                // 10.
                out[0] = bf;
                out[1] = bufferInfo.offset;
                out[2] = bufferInfo.size;
                out[3] = pts;
                out[4] = bufferInfo.flags;
                out[5] = mIsVideo ? mOutputFormat.getInteger(MediaFormat.KEY_WIDTH) : null;
                out[6] = mIsVideo ? mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT) : null;
                out[7] = this;
                out[8] = res; // cookie
                out[9] = mOutputFormat;
                
                // check to which position in our output list we need to add
                int insertionIndex = mOutputs.size() - 1;
                boolean needInsert = false;
                for(; insertionIndex >=0 && !needInsert; insertionIndex--)
                {
                    long outpts = (Long) mOutputs.get(insertionIndex)[3];
                    if(outpts <= pts)
                        break;
                    else
                    {
                        // if a picture has a lower PTS value than a preceding one, need to reorder
                        Log.w(TAG, "last obtained pts was " + outpts + " but current one is " + pts);
                    }
                }
                
                insertionIndex += 1;
                if(insertionIndex == mOutputs.size())
                {
                    mOutputs.add(out);
                }
                else
                {
                    Log.w(TAG, "reordering output frame");
                    mOutputs.add(insertionIndex, out);
                }

                mEnqueued--;
                // Stop after one frame.
                ok = false;
            }
        }
    }
	
	private int cacheCandidate;
    /**
     * 
     * @param input encoded buffer to feed to MediaCodec
     * @param info secure infos, needed for DRM content
     * @param dts buffer dts
     * @param pts buffer pts
     * @param duration buffer duration
     * @param flags 1 for a key frame
     * @param output output object whose data will be replaced by the fields of the first decoded frame
     * @return 0 when the packet was queued, -104 when a frame was dropped, -105 on MediaCrypto error,
     * -103 otherwise.
     */
	public int decodeFrame(ByteBuffer input, MediaCodec.CryptoInfo info, long dts, long pts, long duration, int flags, int discard, Object[] output)
    {
		// 0 means queued, -103 means not queued (offer the packet again), -104 means a frame was
		// dropped, -105 means a crypto error.
		int res = 0;

        if(input != null) // we have a real packet
        {
            // clear() sets position 0 and limit to capacity, so the whole buffer is taken as the
            // packet.
            input.clear();
            
            // check if we have at least one decoded frame
            if(mOutputs.size() >= 1)
            {
                // if we do, send it back
                Object[] out = mOutputs.remove(0);
                for(int i=0; i < out.length; i++)
                {
                    output[i] = out[i];
                }
                // remember that we gave out this output buffer
                mOutputed.put((Integer)out[8], true);
                
                // A pending frame is returned first, and the packet is not queued.
                return -103;
            }
            
            int trycount = 0;
            
            // at this point, we have no frame, so try to get those
            mDrop[0] = 0;
            try
            {
                if(!enqueueInputBuffer(input, info, dts, pts, duration, flags, 0, mDrop))
                {
                    // if data has not been enqueued, it won't be dequeued either
                    if(mEnqueued <= 0)
                    {
                        // Nothing is owed, so poll only once, and only if the codec is started.
                        if(mCodecStarted)
                            dequeueBuffer((int) duration);
                        return -103;
                    }
                    res = -103;
                }
            }
            catch(MediaCodec.CryptoException e)
            {
                return -105;
            }
            catch(Exception e)
            {
                return -103;
            }

            // Audio gets one dequeue attempt after each queued packet.
            if(res == 0 && !mIsVideo)
            {
                dequeueBuffer((int) duration);
            }

            // the packet was not taken: try to get frames out of the decoder
            while(mOutputs.size() == 0 && res == -103 && trycount < 10)
            {
                dequeueBuffer((int) duration);
                trycount++;
            }
        }
        else
        {
            // flush the end of our codec since we don't need more frames
            if(!mEndOfStreamSignaled)
            {
                try
                {
                    // EOS is signaled once; the flag stays false if no input buffer was free, so a
                    // later call retries.
                    mEndOfStreamSignaled = enqueueInputBuffer(null, info, dts, pts, duration, flags, 0, mDrop);
                }
                catch(MediaCodec.CryptoException e)
                {
                    return -105;
                }
                catch(Exception e)
                {
                    return -103;
                }
            }
            // loop some more to get the last frames
            int trycount = 0;
            // Drain up to 100 times 1 ms while frames are still owed.
            while(mOutputs.size() == 0 && mEnqueued > 0 && trycount < 100)
            {
                dequeueBuffer(1000);
                trycount++;
            }
        }
        
        if(res == 0 && mDrop[0] > 0)
        {
            // we dropped a frame
            res = -104;
        }

        // return a frame either if we're not doing reordering or if we reached EOS or if we have enough for our cache size
	    if((!mReorder || mEndOfStreamSignaled) && mOutputs.size() >= 1 ||
          (mReorder && mOutputs.size() >= mCacheSize))
	    {
            // output is written only when a frame is handed out; otherwise it keeps its old
            // contents.
            Object[] out = mOutputs.remove(0);
            for(int i=0; i < out.length; i++)
            {
                output[i] = out[i];
            }
            // remember that we gave out this output buffer
            mOutputed.put((Integer)out[8], true);
        }

        return res;
    }
	
	/**
	 * Returns an output buffer to the codec, rendering it to the surface when render is true.
	 * index is slot 8 of the output array. Errors are logged, not thrown.
	 */
	public void releaseBuffer(int index, boolean render)
	{
		try
        {
            if(mCodec != null)
            {
	            mCodec.releaseOutputBuffer(index, render);
            }
            // this buffer is no longer handed out
            mOutputed.remove(index);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * Does nothing unless the codec was started. Pending frames are released unrendered before
	 * MediaCodec.flush(), because flushing invalidates their indices. mReorder and mCacheSize
	 * survive the flush.
	 */
	public void flush()
	{
		if(mCodecStarted)
		{
	        try
	        {
	        	mEndOfStreamSignaled = false;
	            mEndOfStreamReceived = false;
	            mStarted = false;
	            mMaxInputSize = -1;
	            mEnqueued = 0;
	            // need to release all remaining buffers that have not been rendered
	            while(mOutputs.size() > 0)
	            {
	                Object[] out = mOutputs.remove(0);
	                if(out[8] != null)
	                	releaseBuffer((Integer) out[8], false);
	            }
	            mOutputs.clear();
	            mCodec.flush();
	            // reset our dts offset so pts are recalculated with the next buffer
	            mDtsOffset = -1;
	            mLastPts = -1;
	            mSentPPS = false;
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
		}
	}

    /**
     * Release the codec, or keep it cached for reuse by the next codec of the same type
     */
	@TargetApi(19)
	public void close()
    {
	    // A started video codec on API 19 and up stays alive and is cached per type, together with
	    // its dts offset and enqueued count; any other codec is released. Any codec already cached
	    // for this type is released and replaced.
	    boolean adaptive = true;
        try
        {
            if(Build.VERSION.SDK_INT > 18 && adaptive && mCodecStarted && mIsVideo)
            {
                // keep the started video codec for reuse
                // pending frames go back to the codec so the next user has its buffers
                while(mOutputs.size() > 0)
                {
                    Object[] out = mOutputs.remove(0);
                    if(out[8] != null)
                        releaseBuffer((Integer) out[8], false);
                }
            }
            else
            {
                mCodec.release();
            	mCodec = null;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();

            try
            {
                Log.e(TAG, "stopping codec because of exception for capabilities for type " + mType);
                mCodec.release();
                mCodec = null;
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
                return;
            }
        }
        
        try
        {
            MediaCodec oldCodec = sMediaCodecPerType.remove(mType);
            sDtsOffsetPerType.remove(mType);
            sEnqueuedPerType.remove(mType);
            sOuputsPerType.remove(mType);
            if(oldCodec != null)
                oldCodec.release();
            if(mCodec != null)
            {
                sMediaCodecPerType.put(mType, mCodec);
                sDtsOffsetPerType.put(mType, mDtsOffset);
                sEnqueuedPerType.put(mType, mEnqueued);
            }
            // Later constructors reuse cached codecs only when given this same surface; any other
            // surface releases every cache.
            if(mSurface != null)
                sCurrentSurface = new WeakReference<Surface>(mSurface);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(mCodec == null && mCrypto != null)
        {
            mCrypto.release();
            mCrypto = null;
        }
    }
}
