/*
 * Finishes sending a chat image once its file upload reports back. On success the upload result
 * becomes the entity's URL and the message is sent to the server through GroupChatActivity; the
 * entity's send flag is then 2 if that send succeeded or 1 otherwise, and is stored with the login
 * id. Finally, under the shared message lock, each listed message whose path equals content gets
 * the same flag and triggers a what = 15 message to the active handler.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;

public final class ImageUploadCallback  implements FileUploader.UploadCallback
    {
        private int position;
        private MessageEntity entity;
        private int index;
        private ArrayList messages;
        private GroupChatActivity activity;

        public ImageUploadCallback( final GroupChatActivity activity, final MessageEntity entity,
                                    final int position, final int index, final ArrayList messages )
        {
            this.activity = activity;
            this.entity = entity;

            this.position = position;
            this.index = index;
            this.messages = messages;
        }

        @Override
        public final void onResult( final boolean b, final String content )
        {
            // Used only as a template; each notification below sends a copy from Message.obtain,
            // since one Message instance cannot be queued twice.
            final Message message = new Message();
            message.what = 15;
            boolean sent = false;
            // A failed upload skips the send, so sent stays false and the flag becomes 1.
            if( b )
            {
                this.entity.setUrl( content );
                sent = GroupChatActivity.sendMessageToServer( activity, this.position, this.index, this.messages, this
                        .entity );
            }
            this.entity.setSendFlag( sent ? 2 : 1 );
            GroupChatActivity.updateSendFlag( entity, GroupChatActivity.getLoginId( activity ), activity );
            // The lock guards the activity's message list while it is scanned and changed.
            synchronized( GroupChatActivity.getMessageLock() )
            {
                for( int i = 0; i < GroupChatActivity.getMessages( activity ).size(); ++i )
                {
                    if( !TextUtils.isEmpty( ( (MessageEntity)GroupChatActivity.getMessages
                            ( activity ).get( i ) ).getPath() ) && ( (MessageEntity)
                            GroupChatActivity.getMessages( activity ).get
                                    ( i ) ).getPath()
                            .equals( content ) )
                    {
                        if( sent )
                        {
                            ( (MessageEntity)GroupChatActivity.getMessages( activity )
                                    .get( i ) )
                                    .setSendFlag( 2 );
                        } else
                        {
                            ( (MessageEntity)GroupChatActivity.getMessages( activity )
                                    .get( i ) )
                                    .setSendFlag( 1 );
                        }
                        if( GroupChatActivity.activeHandler != null )
                        {
                            GroupChatActivity.activeHandler.sendMessage( Message.obtain( message ) );
                        }
                    }
                }
            }
        }

        /**
         * Leaves every field unset; onResult needs the values from the five-argument constructor.
         */
        public ImageUploadCallback()
        {
        }
    }
